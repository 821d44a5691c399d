/*
 * Specialises the multi-type adapter to one layout: a single provider accepts every item, so every
 * row has view type 0, and its convert forwards to this class's typed convert.
 */
package com.online.library.adapter;

import android.content.Context;

import com.online.library.adapter.provider.ItemViewProvider;

import java.util.List;

/**
 * Adapter with one row layout for every item; subclasses bind a row in convert.
 */
public abstract class CommonRecyclerViewAdapter<T> extends MultiTypeRecyclerViewAdapter<T> {

    public CommonRecyclerViewAdapter(Context context, final int layoutId) {
        super(context);
        addItemViewProvider(new ItemViewProvider() {
            @Override
            public boolean isViewType(Object item, int position) {
                return true;
            }

            @Override
            public int getItemViewLayoutResId() {
                return layoutId;
            }

            @SuppressWarnings("unchecked")
            @Override
            public void convert(Object item, int position, RecyclerViewHolder holder) {
                // Unchecked cast; it holds because the adapter's list contains only T.
                CommonRecyclerViewAdapter.this.convert((T) item, position, holder);
            }
        });
    }

    public CommonRecyclerViewAdapter(Context context, int layoutId, List<T> list) {
        this(context, layoutId);
        // Callers may have no list yet (DialogUtils' pay list); the adapter then starts empty.
        if (list != null) {
            // Copies the elements into the adapter's own list, so later changes to the caller's
            // list do not show.
            getAdapterDataList().addAll(list);
        }
    }

    public abstract void convert(T item, int position, RecyclerViewHolder holder);
}
