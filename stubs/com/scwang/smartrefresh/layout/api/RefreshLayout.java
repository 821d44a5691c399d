// Stand-in for SmartRefreshLayout v1 (com.scwang.smartrefresh), which no registry serves: the refresh layout as
// its listeners see it, with the two finish calls the fragments make.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {

    /** Ends the pull-down refresh after the delay in ms. */
    RefreshLayout finishRefresh(int delayed);

    /** Ends the load-more after the delay in ms, so the next scroll to the end loads again. */
    RefreshLayout finishLoadMore(int delayed);
}
