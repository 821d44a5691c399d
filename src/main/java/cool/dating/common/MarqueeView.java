/*
 * A ViewFlipper that moves to its next child view every three seconds. Each change slides the old
 * view up and out over half a second while the next one slides up from below. setViews swaps the
 * children and starts or stops the cycle.
 */
package cool.dating.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * Vertical marquee: shows one item view at a time and scrolls the next one in from below.
 */
public class MarqueeView extends ViewFlipper {

    private static final int INTERVAL = 3000;
    private static final int ANIM_DURATION = 500;

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(INTERVAL);
        // Offsets are fractions of the view's own height: the incoming child moves from one height
        // below into place, and the outgoing one moves from its place to one height above.
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    private static Animation slide(float fromY, float toY) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(ANIM_DURATION);
        return animation;
    }

    /**
     * Replaces the items; scrolling runs while there is more than one.
     */
    public void setViews(List<View> views) {
        // Flipping is stopped before the children are removed, so the flip timer does not advance
        // over a list that is being replaced.
        stopFlipping();
        removeAllViews();
        for (View view : views) {
            addView(view);
        }
        // With zero or one view there is nothing to cycle, so flipping stays stopped by the call
        // above; an empty list leaves the view blank.
        if (views.size() > 1) {
            startFlipping();
        }
    }
}
