/*
 * Plain holder whose public fields are read and written directly, with no checks; one
 * OnBadgeChangedListener can be attached to it.
 */
package com.online.library.widget.tab;

/**
 * The badge drawn on a TabView: text, text colour, text size in sp and gravity in the tab.
 */
public class ItemBadge {
    public String mBadgeText;
    public int mBadgeColor;
    public float mBadgeSize;
    public int mBadgeGravity;

    private OnBadgeChangedListener mOnBadgeChangedListener;

    public void setOnBadgeChangedListener(OnBadgeChangedListener listener) {
        this.mOnBadgeChangedListener = listener;
    }
}
