/*
 * Row holder for the base adapter; it adds one helper that sets the text color of a child TextView
 * found through the inherited view lookup.
 */
package com.online.library.adapter.base;

import android.view.View;
import android.widget.TextView;

import com.online.library.adapter.RecyclerViewHolder;

/**
 * ViewHolder for BaseQuickAdapter rows; child views are looked up once and kept.
 */
public class BaseViewHolder extends RecyclerViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * The color is a resolved color value, as TextView.setTextColor(int) takes, not a resource id.
     */
    public void setTextColor(int viewId, int color) {
        TextView textView = getView(viewId);
        textView.setTextColor(color);
    }
}
