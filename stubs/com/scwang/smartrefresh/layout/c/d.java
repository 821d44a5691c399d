// Stand-in for SmartRefreshLayout v1 (com.scwang.smartrefresh), which no registry serves: the pull-down refresh
// listener (obfuscated OnRefreshListener).
package com.scwang.smartrefresh.layout.c;

import com.scwang.smartrefresh.layout.a.j;

public interface d {

    void a_(j refreshLayout);
}
