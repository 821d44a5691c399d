/*
 * Keeps four pages on each side of the current page alive. Both touch handlers check swipeEnabled
 * first, so while it is false every event returns false and the pager never moves under touch.
 */
package cool.qmuh.kbj.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose swiping is disabled until enabled via setIsScrollable.
 * Exceptions thrown while intercepting touch events are caught and ignored.
 */
public class HackyViewPager extends ViewPager {

    private boolean swipeEnabled = false;

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The limit counts pages on each side, so up to nine pages can be held at once.
        setOffscreenPageLimit(4); // 设置viewpager缓存计数
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!swipeEnabled) {
            return false;
        }

        return super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        try {
            // Returning false leaves every touch to the child pages while swiping is off.
            if (!swipeEnabled) {
                return false;
            }
            return super.onInterceptTouchEvent(event);
        } catch (IllegalArgumentException e) {
            return false;
        } catch (ArrayIndexOutOfBoundsException e) {
            return false;
        }
    }


    public void setIsScrollable(boolean isScrollable) {
        this.swipeEnabled = isScrollable;
    }

}
