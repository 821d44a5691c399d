/*
 * Row holder for RefreshComRecyclerViewAdapter; it adds nothing to the base holder, so child-view
 * lookup and caching come from RecyclerViewHolder.
 */
package com.online.library.adapter.recyclerview;

import android.view.View;

import com.online.library.adapter.RecyclerViewHolder;

/**
 * ViewHolder for RefreshComRecyclerViewAdapter rows; child views are looked up once and kept.
 */
public class RefreshRecyclerViewHolder extends RecyclerViewHolder {

    public RefreshRecyclerViewHolder(View itemView) {
        super(itemView);
    }
}
