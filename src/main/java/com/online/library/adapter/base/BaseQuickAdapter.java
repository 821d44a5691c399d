/*
 * Shows one layout per data item plus at most one extra row: an empty-state layout when there is
 * no data and one was set, otherwise a text footer for paging. Paging is a small state machine in
 * mLoadMoreStatus: binding the footer in DEFAULT moves to LOADING and asks the listener; the
 * caller then ends the page with loadMoreComplete (back to DEFAULT), loadMoreFail (FAIL, retried
 * by tapping the footer) or loadMoreEnd (END). setOnLoadMoreListener must be given the list's
 * RecyclerView, because binding the footer posts to it.
 */
package com.online.library.adapter.base;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Single-layout list adapter with an empty view and a load-more footer. The footer is the last
 * row while load more is on; binding it asks the listener for the next page.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    /**
     * View types: data rows, the footer, and the empty view.
     */
    private static final int TYPE_DATA = 0;
    private static final int TYPE_LOAD_MORE = 1;
    private static final int TYPE_EMPTY = 2;

    /**
     * Paging states kept in mLoadMoreStatus; the footer text follows them.
     */
    private static final int STATUS_DEFAULT = 0;
    private static final int STATUS_LOADING = 1;
    private static final int STATUS_FAIL = 2;
    private static final int STATUS_END = 3;

    protected Context mContext;
    private final int mLayoutResId;
    private List<T> mData = new ArrayList<>();
    private int mEmptyLayoutResId;

    private OnItemClickListener mOnItemClickListener;
    private RequestLoadMoreListener mLoadMoreListener;
    private RecyclerView mRecyclerView;
    private boolean mLoadMoreEnabled;
    private int mLoadMoreStatus = STATUS_DEFAULT;
    /**
     * In END, true removes the footer and false leaves it showing the end text.
     */
    private boolean mLoadMoreEndGone;

    public BaseQuickAdapter(int layoutResId) {
        this.mLayoutResId = layoutResId;
    }

    protected abstract void convert(K helper, T item);

    private boolean isEmptyViewShown() {
        // The empty view replaces every row, the footer included, and needs a layout id; with id 0
        // an empty list shows no rows at all.
        return mData.isEmpty() && mEmptyLayoutResId != 0;
    }

    private boolean isLoadMoreShown() {
        // The footer needs a listener, paging turned on and at least one item, and is hidden only
        // in END after loadMoreEnd(true).
        return mLoadMoreListener != null && mLoadMoreEnabled && !mData.isEmpty()
                && !(mLoadMoreStatus == STATUS_END && mLoadMoreEndGone);
    }

    @Override
    public int getItemCount() {
        if (isEmptyViewShown()) {
            return 1;
        }
        // e.g. 20 items with the footer shown give 21 rows, the footer at position 20, which
        // equals mData.size(); that is why the notify calls below target mData.size().
        return mData.size() + (isLoadMoreShown() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (isEmptyViewShown()) {
            return TYPE_EMPTY;
        }
        return position < mData.size() ? TYPE_DATA : TYPE_LOAD_MORE;
    }

    @SuppressWarnings("unchecked")
    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        // mContext is taken from the parent here, so it is null until the first holder is created;
        // createLoadMoreView relies on it being set first.
        mContext = parent.getContext();
        if (viewType == TYPE_EMPTY) {
            return (K) new BaseViewHolder(LayoutInflater.from(mContext).inflate(mEmptyLayoutResId, parent, false));
        }
        if (viewType == TYPE_LOAD_MORE) {
            return (K) new BaseViewHolder(createLoadMoreView());
        }
        final K holder = (K) new BaseViewHolder(LayoutInflater.from(mContext).inflate(mLayoutResId, parent, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    mOnItemClickListener.onItemClick(BaseQuickAdapter.this, v, position);
                }
            }
        });
        return holder;
    }

    private View createLoadMoreView() {
        TextView footer = new TextView(mContext);
        footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        footer.setGravity(Gravity.CENTER);
        // 15 dp in pixels, e.g. 30 px at density 2.
        int padding = (int) (15 * mContext.getResources().getDisplayMetrics().density);
        footer.setPadding(0, padding, 0, padding);
        // 加载失败时点击重试
        footer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLoadMoreStatus == STATUS_FAIL) {
                    // Going back to DEFAULT and rebinding the footer makes bindLoadMoreView ask
                    // for the page again.
                    mLoadMoreStatus = STATUS_DEFAULT;
                    notifyItemChanged(mData.size());
                }
            }
        });
        return footer;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        switch (holder.getItemViewType()) {
            case TYPE_DATA:
                convert(holder, mData.get(position));
                break;
            case TYPE_LOAD_MORE:
                bindLoadMoreView((TextView) holder.itemView);
                break;
            default:
                break;
        }
    }

    private void bindLoadMoreView(TextView footer) {
        // LOADING is set before the post, so a rebind while the request is pending shows the
        // loading text without a second request; FAIL and END never request.
        if (mLoadMoreStatus == STATUS_DEFAULT) {
            // The footer came into view: ask for the next page once, outside the layout pass.
            mLoadMoreStatus = STATUS_LOADING;
            mRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    mLoadMoreListener.onLoadMoreRequested();
                }
            });
        }
        switch (mLoadMoreStatus) {
            case STATUS_FAIL:
                footer.setText("加载失败，点击重试");
                break;
            case STATUS_END:
                footer.setText("没有更多了");
                break;
            default:
                footer.setText("正在加载...");
                break;
        }
    }

    public T getItem(int position) {
        // Out-of-range positions, such as the footer's, give null instead of throwing.
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    public void setNewData(List<T> data) {
        // Keeps a copy, so the caller's list can change freely, and resets paging so the new data
        // can ask for more pages.
        mData = data == null ? new ArrayList<T>() : new ArrayList<>(data);
        mLoadMoreStatus = STATUS_DEFAULT;
        mLoadMoreEndGone = false;
        notifyDataSetChanged();
    }

    public void addData(List<T> data) {
        // Leaves the status as it is; the footer stays in LOADING until loadMoreComplete,
        // loadMoreFail or loadMoreEnd is called.
        mData.addAll(data);
        notifyDataSetChanged();
    }

    public void setEmptyView(int layoutResId) {
        this.mEmptyLayoutResId = layoutResId;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        this.mLoadMoreListener = listener;
        this.mRecyclerView = recyclerView;
        this.mLoadMoreEnabled = true;
        // Resets to DEFAULT, so the next time the footer is bound it asks for a page.
        this.mLoadMoreStatus = STATUS_DEFAULT;
        notifyDataSetChanged();
    }

    public void setEnableLoadMore(boolean enable) {
        this.mLoadMoreEnabled = enable;
        // Turning paging back on clears END and the gone flag, so the footer and its requests
        // return.
        if (enable) {
            mLoadMoreStatus = STATUS_DEFAULT;
            mLoadMoreEndGone = false;
        }
        notifyDataSetChanged();
    }

    /**
     * The page arrived; the footer may ask for the next one again.
     */
    public void loadMoreComplete() {
        mLoadMoreStatus = STATUS_DEFAULT;
        // Notifies only when the footer exists; the row count is unchanged, so one changed row is
        // enough.
        if (isLoadMoreShown()) {
            notifyItemChanged(mData.size());
        }
    }

    /**
     * No more pages. With gone the footer is removed, otherwise it says so.
     */
    public void loadMoreEnd(boolean gone) {
        mLoadMoreStatus = STATUS_END;
        mLoadMoreEndGone = gone;
        // A full refresh, because with gone the footer row disappears and the count changes.
        notifyDataSetChanged();
    }

    public void loadMoreFail() {
        mLoadMoreStatus = STATUS_FAIL;
        if (isLoadMoreShown()) {
            notifyItemChanged(mData.size());
        }
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }
}
