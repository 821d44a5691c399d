/*
 * Callback that receives the position of the tab that became selected.
 */
package com.online.library.widget.tab;

public interface OnTabSelectedListener {

    void onTabSelected(int position);
}
