/*
 * Shows the refresh spinner and calls the refresh listener once, right after the view is first
 * laid out, so a screen loads without a pull. Later pulls work as in a plain SwipeRefreshLayout.
 */
package com.online.library.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * SwipeRefreshLayout that starts one refresh by itself, spinner and listener, on its first layout.
 */
public class AutoSwipeRefreshLayout extends SwipeRefreshLayout {
    private OnRefreshListener mListener;
    private boolean mAutoRefreshed;

    public AutoSwipeRefreshLayout(Context context) {
        super(context);
    }

    public AutoSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener listener) {
        super.setOnRefreshListener(listener);
        // Kept here because setRefreshing(true) only shows the spinner and never calls the
        // listener; autoRefresh calls it itself.
        mListener = listener;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (!mAutoRefreshed) {
            // Set before posting, so later layout passes never queue a second automatic refresh.
            mAutoRefreshed = true;
            // After the layout pass, so the listener may change the list.
            post(this::autoRefresh);
        }
    }

    private void autoRefresh() {
        setRefreshing(true);
        if (mListener != null) {
            mListener.onRefresh();
        }
    }
}
