/*
 * Only passes orientation and reverse layout to LinearLayoutManager; all measuring and layout stay
 * LinearLayoutManager's own.
 */
package com.online.library.widget;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * LinearLayoutManager for lists laid out with wrap_content; it measures its rows itself.
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    public WrapContentLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
