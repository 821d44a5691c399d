/*
 * Maps each item to a row layout by asking providers in the order they were added; the winning
 * provider's index is the view type, which onCreateViewHolder uses to inflate its layout and
 * onBindViewHolder to pick who binds. Providers can only be appended, so indexes stay valid. The
 * methods below edit the one list and send the matching notify call; editing getAdapterDataList()
 * directly leaves the notify to the caller.
 */
package com.online.library.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.online.library.adapter.provider.ItemViewProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter whose rows are drawn by ItemViewProviders; the first provider that accepts an item draws
 * it. The data list is one object for the adapter's whole life, so providers may keep it.
 */
public class MultiTypeRecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerViewHolder> {
    protected Context mContext;
    private final List<T> mDataList = new ArrayList<>();
    private final List<ItemViewProvider> mProviders = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;

    public MultiTypeRecyclerViewAdapter(Context context) {
        this.mContext = context;
    }

    public void addItemViewProvider(ItemViewProvider provider) {
        mProviders.add(provider);
    }

    /**
     * Order matters: a provider that accepts everything, added first, hides every later one. An
     * item no provider accepts throws.
     */
    @Override
    public int getItemViewType(int position) {
        // The view type is the provider's index.
        T item = mDataList.get(position);
        for (int i = 0; i < mProviders.size(); i++) {
            if (mProviders.get(i).isViewType(item, position)) {
                return i;
            }
        }
        throw new IllegalStateException("No ItemViewProvider for the item at position " + position);
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(mProviders.get(viewType).getItemViewLayoutResId(), parent, false);
        final RecyclerViewHolder holder = new RecyclerViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time, not at creation, because the holder is reused for other
                // positions; NO_POSITION shows up while the row is being removed or rebuilt.
                int position = holder.getAdapterPosition();
                if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    mOnItemClickListener.onItemClick(v, position, holder);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        // Uses the type the holder was created with, so the provider that binds is the one whose
        // layout was inflated.
        mProviders.get(holder.getItemViewType()).convert(mDataList.get(position), position, holder);
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /**
     * Replaces the shown items with a copy of the list's contents.
     */
    public void bind(List<T> list) {
        // Copied before clearing, so passing getAdapterDataList() itself works; without the copy,
        // clear() would empty the list being added.
        List<T> items = new ArrayList<>(list);
        mDataList.clear();
        mDataList.addAll(items);
        notifyDataSetChanged();
    }

    public void appendToList(List<T> list) {
        int start = mDataList.size();
        mDataList.addAll(list);
        // e.g. 10 rows plus 5 new ones inserts positions 10 to 14.
        notifyItemRangeInserted(start, list.size());
    }

    public void clear() {
        mDataList.clear();
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        mDataList.remove(position);
        notifyItemRemoved(position);
    }

    public T getItemByPosition(int position) {
        return mDataList.get(position);
    }

    public List<T> getAdapterDataList() {
        return mDataList;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View itemView, int position, RecyclerViewHolder holder);
    }
}
