/*
 * Plain data holder with public fields and no behaviour; callers set and read them directly.
 */
package com.online.library.widget.tab;

/**
 * One tab of a TabLayout: label, icons when unselected and selected, and an optional badge.
 */
public class TabView {
    public String mTabLabel;
    public int mDefaultImgRes;
    public int mSelectedImgRes;
    public ItemBadge mItemBadge;
}
