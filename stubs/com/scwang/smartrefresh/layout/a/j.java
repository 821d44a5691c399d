// Stand-in for SmartRefreshLayout v1 (com.scwang.smartrefresh), which no registry serves: the refresh layout as
// its listeners see it (obfuscated RefreshLayout), with the two finish calls the fragments make.
package com.scwang.smartrefresh.layout.a;

public interface j {

    /** Ends the pull-down refresh after the delay in ms. */
    j b(int delayed);

    /** Ends the load-more after the delay in ms, so the next scroll to the end loads again. */
    j c(int delayed);
}
