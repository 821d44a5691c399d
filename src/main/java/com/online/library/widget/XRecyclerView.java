/*
 * A RecyclerView subclass that adds nothing: both constructors pass straight to RecyclerView, so
 * it behaves exactly like one.
 */
package com.online.library.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The RecyclerView the library's list layouts name.
 */
public class XRecyclerView extends RecyclerView {

    public XRecyclerView(Context context) {
        super(context);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
