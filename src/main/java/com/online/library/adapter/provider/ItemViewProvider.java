/*
 * Lets a multi-type adapter choose a provider per item with isViewType, inflate that provider's
 * layout and bind the item through convert.
 */
package com.online.library.adapter.provider;

import com.online.library.adapter.RecyclerViewHolder;

/**
 * One row type of a MultiTypeRecyclerViewAdapter: which items it shows, its layout and its binding.
 */
public interface ItemViewProvider {

    boolean isViewType(Object item, int position);

    int getItemViewLayoutResId();

    void convert(Object item, int position, RecyclerViewHolder holder);
}
