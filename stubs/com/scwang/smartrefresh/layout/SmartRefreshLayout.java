// Stand-in for SmartRefreshLayout v1 (com.scwang.smartrefresh), which no registry serves: handed on to androidx
// SwipeRefreshLayout for the pull-down refresh; load-more fires when the child RecyclerView is scrolled to its end.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.c.b;
import com.scwang.smartrefresh.layout.c.d;

public class SmartRefreshLayout extends SwipeRefreshLayout implements j {
    private b loadMoreListener;
    private boolean loadingMore;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void a(final d listener) {
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                listener.a_(SmartRefreshLayout.this);
            }
        });
    }

    public void a(b listener) {
        loadMoreListener = listener;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof RecyclerView) {
            ((RecyclerView) child).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    // Scrolled down to the last item: ask for the next page once until c(int) ends it.
                    if (dy > 0 && !recyclerView.canScrollVertically(1) && loadMoreListener != null
                            && !loadingMore && !isRefreshing()) {
                        loadingMore = true;
                        loadMoreListener.a(SmartRefreshLayout.this);
                    }
                }
            });
        }
    }

    @Override
    public j b(int delayed) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                setRefreshing(false);
            }
        }, delayed);
        return this;
    }

    @Override
    public j c(int delayed) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                loadingMore = false;
            }
        }, delayed);
        return this;
    }
}
