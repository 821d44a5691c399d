/*
 * Fills a shape that runs down the left edge to headHeight, curves to the right edge with a
 * quadratic bezier whose control point lies at headHeight plus waveHeight, then rises to the
 * top-right corner. setColor invalidates, but the height setters do not, so new heights show on
 * the next redraw.
 */
package cool.qmuh.kbj.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 波浪面板
 */

public class WaveView extends View {
    private Path path;
    private Paint paint;
    private int headHeight;
    private int waveHeight;
    private int color;

    public WaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    public WaveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initPaint() {
        path = new Path();
        paint = new Paint();
        // The color is a semi-transparent dark gray until setColor replaces it; the color field
        // stays 0 until then.
        paint.setColor(Color.argb(150, 43, 43, 43));
        paint.setAntiAlias(true);
    }

    public void setColor(int color) {
        this.color = color;
        paint.setColor(color);
        invalidate();
    }


    public int getHeadHeight() {
        return headHeight;
    }


    public void setHeadHeight(int headHeight) {

        this.headHeight = headHeight;
    }

    public int getWaveHeight() {
        return waveHeight;
    }

    public void setWaveHeight(int waveHeight) {
        this.waveHeight = waveHeight;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The path is reset on every draw so segments do not pile up; it restarts at (0,0).
        path.reset();
        // A quadratic bezier reaches only halfway to its control point at the middle. With
        // headHeight 100 and waveHeight 40, the lowest point is (100 + 2*140 + 100) / 4 = 120.
        path.lineTo(0, headHeight);
        //use Quadratic bezier to draw a curve
        path.quadTo(getMeasuredWidth() / 2, headHeight + waveHeight, getMeasuredWidth(), headHeight);
        path.lineTo(getMeasuredWidth(), 0);
        // Filling the open path closes it back to (0,0) along the top edge.
        canvas.drawPath(path, paint);
    }

}
