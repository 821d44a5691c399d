/*
 * Gives the big-photo screen a HackyViewPager, built from layout XML, with swiping turned on from
 * construction.
 */
package cool.qmuh.kbj.ui.photo;

import android.content.Context;
import android.util.AttributeSet;

import cool.qmuh.kbj.view.HackyViewPager;

/**
 * Pager of the big-photo screen: a HackyViewPager (it swallows the IllegalArgumentException that
 * PhotoView's zoom gesture causes in onInterceptTouchEvent) with swiping on.
 */
public class PhotoViewPager extends HackyViewPager {

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIsScrollable(true);
    }
}
