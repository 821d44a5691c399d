/*
 * Turns touches on one card into a drag, a spring-back, a fling or a click, and reports each to
 * the parent view. A drag starts once the finger passes the touch slop. While dragging, the card
 * follows the raw pointer and tilts in proportion to the drag progress, and the parent gets the
 * same progress value. Letting go past the threshold, or calling selectLeft or selectRight, starts
 * a single exit animation. When it ends, the parent is told which way the card left, and from then
 * on the card takes no touches.
 */
package cool.qmuh.kbj.customload;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Moves the top card of a SwipeFlingAdapterView: follows the finger, flings the card off when it
 * is let go past a quarter of its width (else it springs back), and flings it on selectLeft /
 * selectRight. A tap is an item click.
 */
public class CardSwipeListener implements View.OnTouchListener {

    private static final float MAX_ROTATION = 15f;
    private static final int EXIT_DURATION = 300;
    private static final int RESET_DURATION = 200;

    private final SwipeFlingAdapterView parent;
    private final View card;
    private final int touchSlop;
    /**
     * Raw screen coordinates of the last ACTION_DOWN. Raw values keep the offsets right while the
     * card itself moves.
     */
    private float downX;
    private float downY;
    private boolean dragging;
    /**
     * Set by the first exit and never cleared, so a leaving card swallows every later touch.
     */
    private boolean exiting;

    CardSwipeListener(SwipeFlingAdapterView parent, View card) {
        this.parent = parent;
        this.card = card;
        this.touchSlop = ViewConfiguration.get(card.getContext()).getScaledTouchSlop();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (exiting) {
            return true;
        }
        // Offsets from the last down point; ACTION_DOWN itself does not use them.
        float dx = event.getRawX() - downX;
        float dy = event.getRawY() - downY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                dragging = false;
                // Catching a card in the middle of a spring-back stops that animation, so the drag
                // starts from wherever the card is.
                card.animate().cancel();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Example: with a slop of 24px, dx 20 and dy 15 give a distance of 25, so the drag
                // starts.
                if (!dragging && Math.hypot(dx, dy) > touchSlop) {
                    dragging = true;
                    // Keeps a scrolling parent from taking over the drag.
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                if (dragging) {
                    card.setTranslationX(dx);
                    card.setTranslationY(dy);
                    card.setRotation(MAX_ROTATION * progress(dx));
                    parent.onCardScroll(progress(dx));
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    parent.onCardClick();
                } else if (Math.abs(dx) > card.getWidth() / 4f) {
                    exit(dx > 0, EXIT_DURATION);
                } else {
                    reset();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture, such as one a parent takes over, springs the card back.
                reset();
                return true;
            default:
                return false;
        }
    }

    public void selectLeft(int duration) {
        exit(false, duration);
    }

    public void selectRight(int duration) {
        exit(true, duration);
    }

    // -1..1: how far the card is dragged, half its width counting as all the way.
    private float progress(float dx) {
        // max(1, ...) keeps an unmeasured card of width 0 from dividing by zero. Example: width
        // 400 and dx 100 give 0.5, a 7.5 degree tilt; dx 300 is clamped to 1.
        float p = dx / Math.max(1, card.getWidth() / 2f);
        return Math.max(-1f, Math.min(1f, p));
    }

    private void reset() {
        // Clearing the listener stops an earlier animation's listener from firing when the reset
        // ends.
        card.animate().translationX(0).translationY(0).rotation(0)
                .setDuration(RESET_DURATION).setListener(null).start();
        parent.onCardScroll(0);
    }

    // Only the first fling of a card counts.
    private void exit(final boolean right, int duration) {
        if (exiting) {
            return;
        }
        exiting = true;
        // Moving by the parent's width plus the card's own width takes the card wholly past the
        // parent's edge from its laid-out place.
        float distance = parent.getWidth() + card.getWidth();
        card.animate().translationX(right ? distance : -distance)
                .rotation(right ? MAX_ROTATION : -MAX_ROTATION)
                .setDuration(duration)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Reported only once the animation ends, not when it starts.
                        parent.onCardExit(right);
                    }
                }).start();
    }
}
