/*
 * Draws a full background ring and, on top of it, a round-capped arc whose sweep is proportional
 * to progress. Both use a 4dp stroke and are fitted to the shorter side of the view. setProgress
 * stores the value and invalidates, so onDraw works out the geometry again on every draw.
 */
package cool.dating.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring with an arc from the top, clockwise, for a progress of 0..100 (profile completeness).
 */
public class RingView extends View {

    private final Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;

    public RingView(Context context) {
        this(context, null);
    }

    public RingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 4dp converted to pixels, e.g. 8px at density 2.
        float stroke = 4 * getResources().getDisplayMetrics().density;
        backPaint.setStyle(Paint.Style.STROKE);
        backPaint.setStrokeWidth(stroke);
        backPaint.setColor(Color.parseColor("#33FFFFFF"));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.parseColor("#FF5C8D"));
    }

    public void setProgress(int progress) {
        // The sweep is 360 * progress / 100 degrees starting at -90, the top: 25 gives 90 degrees
        // and ends at the right-hand side, while 0 draws only the background ring.
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = backPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2 + half;
        float top = (getHeight() - size) / 2 + half;
        // The square is centred in the view and inset by half the stroke, so the stroke stays
        // inside the bounds. For example, a 200x100 px view with an 8px stroke gives size 100 and
        // half 4, so the oval runs from (54, 4) to (146, 96).
        oval.set(left, top, left + size - 2 * half, top + size - 2 * half);
        canvas.drawOval(oval, backPaint);
        // A progress above 100 draws the full ring.
        canvas.drawArc(oval, -90, 360f * progress / 100, false, progressPaint);
    }
}
