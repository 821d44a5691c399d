// Stand-in for SmartRefreshLayout v1 (com.scwang.smartrefresh), which no registry serves: the load-more listener
// (obfuscated OnLoadMoreListener).
package com.scwang.smartrefresh.layout.c;

import com.scwang.smartrefresh.layout.a.j;

public interface b {

    void a(j refreshLayout);
}
