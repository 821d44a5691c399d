// Stand-in for SmartRefreshLayout v1 (com.scwang.smartrefresh), which no registry serves: the load-more listener.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {

    void onLoadMore(RefreshLayout refreshLayout);
}
