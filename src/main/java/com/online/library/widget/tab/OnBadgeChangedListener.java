/*
 * Callback pair that takes the affected ItemBadge, one method for showing it and one for hiding
 * it.
 */
package com.online.library.widget.tab;

/**
 * Tells the TabLayout that an ItemBadge is to be shown or hidden.
 */
public interface OnBadgeChangedListener {

    void onBadgeShown(ItemBadge badge);

    void onBadgeHidden(ItemBadge badge);
}
