/*
 * Draws a list of strings as a wheel five rows high whose middle row holds the selection. All
 * position state lives in mOffset, a pixel scroll distance clamped to 0..(count-1)*itemHeight.
 * Dragging, flinging and snapping all go through setOffset, which reports each new middle index
 * with onItemScrolled. When a gesture ends, settle snaps to the nearest item and, once the wheel
 * rests there, reports it with onItemSelected. computeScroll drives the OverScroller frame by
 * frame and chains fling, snap and report through mSettling.
 */
package com.online.library.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical picker: the items scroll past a middle row, which holds the selection. Drag or fling
 * to scroll; the wheel then settles on the nearest item and reports it.
 */
public class WheelView extends View {
    private static final int VISIBLE_ITEMS = 5;
    private static final int SELECTED_COLOR = 0xFF333333;
    private static final int ITEM_COLOR = 0xFFAAAAAA;
    private static final int LINE_COLOR = 0xFFDDDDDD;

    private final List<String> mItems = new ArrayList<>();
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint();
    private final OverScroller mScroller;
    private final int mItemHeight;
    private final int mMinFlingVelocity;
    private final int mMaxFlingVelocity;
    private VelocityTracker mVelocityTracker;
    private float mLastY;
    // Scroll distance from the first item; the middle row shows item offset / itemHeight.
    private int mOffset;
    /**
     * Middle index last reported with onItemScrolled, so moving within the same item reports
     * nothing.
     */
    private int mLastScrolledIndex;
    /**
     * True while a fling or snap runs that must end in settle; computeScroll uses it to call
     * settle once the scroller stops.
     */
    private boolean mSettling;
    private OnWheelItemSelectedListener mListener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                getResources().getDisplayMetrics()));
        mLinePaint.setColor(LINE_COLOR);
        mLinePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        // Each row is twice the font's line spacing, e.g. 54 px rows for 27 px spacing.
        mItemHeight = (int) (mTextPaint.getFontSpacing() * 2);
        mScroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    public void setData(List<String> items) {
        mItems.clear();
        mItems.addAll(items);
        // Keeps the scroll position where it can and clamps it for a shorter list, e.g. offset 500
        // with three 100 px items becomes 200, the last item.
        mOffset = Math.min(mOffset, getMaxOffset());
        requestLayout();
        invalidate();
    }

    public void setItems(List<String> items) {
        setData(items);
    }

    /**
     * Shows the item at index in the middle row without reporting it.
     */
    public void setDefaultIndex(int index) {
        mScroller.forceFinished(true);
        mSettling = false;
        // Clamped like setOffset, so a negative index shows the first item and a too-large one the
        // last. Recording the index here keeps the next drag from reporting it again.
        mOffset = Math.max(0, Math.min(index * mItemHeight, getMaxOffset()));
        mLastScrolledIndex = getCurrentIndex();
        invalidate();
    }

    public void setCurrentItem(int index) {
        setDefaultIndex(index);
    }

    public String getSelectedText() {
        // Needs at least one item, since with an empty list get(0) throws.
        return mItems.get(getCurrentIndex());
    }

    public void setOnWheelItemSelectedListener(OnWheelItemSelectedListener listener) {
        this.mListener = listener;
    }

    private int getCurrentIndex() {
        // Rounds to the nearest item, e.g. with 100 px rows offset 149 gives index 1 and offset
        // 150 gives 2.
        return Math.round((float) mOffset / mItemHeight);
    }

    private int getMaxOffset() {
        return Math.max(0, (mItems.size() - 1) * mItemHeight);
    }

    private void setOffset(int offset) {
        // Every scroll source ends here, so the offset stays in range. The invalidate below also
        // keeps computeScroll running for the next frame.
        mOffset = Math.max(0, Math.min(offset, getMaxOffset()));
        int index = getCurrentIndex();
        if (index != mLastScrolledIndex) {
            mLastScrolledIndex = index;
            if (mListener != null) {
                mListener.onItemScrolled(this, index);
            }
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float textWidth = 0;
        for (String item : mItems) {
            textWidth = Math.max(textWidth, mTextPaint.measureText(item));
        }
        int width = (int) textWidth + mItemHeight + getPaddingLeft() + getPaddingRight();
        int height = mItemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        float half = mItemHeight / 2f;
        // The two lines lie half a row above and below the centre, marking the middle row.
        canvas.drawLine(0, centerY - half, getWidth(), centerY - half, mLinePaint);
        canvas.drawLine(0, centerY + half, getWidth(), centerY + half, mLinePaint);

        Paint.FontMetrics metrics = mTextPaint.getFontMetrics();
        // ascent is negative, so this shift puts the text's vertical middle on y.
        float baselineShift = -(metrics.ascent + metrics.descent) / 2;
        int current = getCurrentIndex();
        // Draws one extra row beyond each edge, current ± 3, so rows sliding into view are already
        // painted.
        int first = Math.max(0, current - VISIBLE_ITEMS / 2 - 1);
        int last = Math.min(mItems.size() - 1, current + VISIBLE_ITEMS / 2 + 1);
        for (int i = first; i <= last; i++) {
            // Item i sits i rows below the list's top, moved up by the offset, e.g. offset 200
            // with 100 px rows puts item 2 at the centre.
            float y = centerY + i * mItemHeight - mOffset;
            mTextPaint.setColor(i == current ? SELECTED_COLOR : ITEM_COLOR);
            canvas.drawText(mItems.get(i), centerX, y + baselineShift, mTextPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false for an empty wheel declines the gesture, so its later events do not
        // arrive here.
        if (mItems.isEmpty()) {
            return false;
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mScroller.forceFinished(true);
                mSettling = false;
                mLastY = event.getY();
                // Keeps a scrolling parent from taking the vertical drag away from the wheel.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // A finger moving up makes mLastY - y positive, which raises the offset toward
                // later items.
                setOffset(mOffset + (int) (mLastY - event.getY()));
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mVelocityTracker.computeCurrentVelocity(1000, mMaxFlingVelocity);
                int velocity = (int) mVelocityTracker.getYVelocity();
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                if (Math.abs(velocity) > mMinFlingVelocity) {
                    // The sign is flipped because an upward fling has negative velocity but must
                    // raise the offset. The fling stays within 0..maxOffset.
                    mScroller.fling(0, mOffset, 0, -velocity, 0, 0, 0, getMaxOffset());
                    mSettling = true;
                    invalidate();
                } else {
                    settle();
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            setOffset(mScroller.getCurrY());
        } else if (mSettling) {
            // A fling or snap has just ended. settle either starts the snap or, if the wheel
            // already rests on an item, reports it, so a fling runs as fling, snap, then
            // onItemSelected.
            mSettling = false;
            settle();
        }
    }

    /**
     * Scrolls to the nearest item, or reports it once the wheel rests on it.
     */
    private void settle() {
        int target = getCurrentIndex() * mItemHeight;
        if (target != mOffset) {
            // A 150 ms snap. mSettling brings computeScroll back to settle afterwards, where
            // target equals the offset and the selection is reported.
            mScroller.startScroll(0, mOffset, 0, target - mOffset, 150);
            mSettling = true;
            invalidate();
        } else if (mListener != null) {
            mListener.onItemSelected(this, getCurrentIndex());
        }
    }

    public interface OnWheelItemSelectedListener {
        void onItemSelected(WheelView wheelView, int position);

        void onItemScrolled(WheelView wheelView, int position);
    }
}
