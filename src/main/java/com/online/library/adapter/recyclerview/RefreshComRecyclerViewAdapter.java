/*
 * Single-layout RecyclerView adapter: every row is inflated from mLayoutResId and handed to the
 * subclass's convert with its item from mDataList. The list starts empty, so the adapter shows
 * nothing until replaceAll is called.
 */
package com.online.library.adapter.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter with one row layout; subclasses bind each row in convert and may read mDataList.
 */
public abstract class RefreshComRecyclerViewAdapter<T> extends RecyclerView.Adapter<RefreshRecyclerViewHolder> {
    protected Context mContext;
    protected List<T> mDataList = new ArrayList<>();
    private final int mLayoutResId;

    public RefreshComRecyclerViewAdapter(Context context, int layoutResId) {
        this.mContext = context;
        this.mLayoutResId = layoutResId;
    }

    public abstract void convert(int position, RefreshRecyclerViewHolder holder, T item);

    @Override
    public RefreshRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself; the
        // parent is passed only for layout params.
        return new RefreshRecyclerViewHolder(LayoutInflater.from(mContext).inflate(mLayoutResId, parent, false));
    }

    @Override
    public void onBindViewHolder(RefreshRecyclerViewHolder holder, int position) {
        // The position indexes mDataList directly, so the list and getItemCount must stay in step;
        // changing mDataList without notifying would break that.
        convert(position, holder, mDataList.get(position));
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /**
     * Shows a copy of the list's contents instead of the current items.
     */
    public void replaceAll(List<T> list) {
        // Because the list is copied, later changes to the caller's list do not show until
        // replaceAll is called again.
        mDataList = new ArrayList<>(list);
        notifyDataSetChanged();
    }

    public void removeAll() {
        mDataList.clear();
        notifyDataSetChanged();
    }
}
