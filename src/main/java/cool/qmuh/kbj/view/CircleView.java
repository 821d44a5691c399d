/*
 * Paints a filled circle behind ordinary TextView text, keeping the view square so the circle fits
 * without clipping. The paint color, rather than the view background, is what setBackgroundColor
 * changes. draw paints the circle before calling the superclass, so the text appears on top of it.
 */
package cool.qmuh.kbj.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class CircleView extends AppCompatTextView {
    private Paint paint = new Paint();
    PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0,
            Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public CircleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Both sides take the larger measured side, so 40x24 becomes 40x40 and the radius of max/2
        // used in draw stays inside the view.
        int size = Math.max(getMeasuredWidth(), getMeasuredHeight());
        setMeasuredDimension(size, size);
    }

    @Override
    public void setBackgroundColor(int color) {
        // Only the circle paint is recolored and the view's own background is left as is; no
        // invalidate is issued, so the color shows on the next redraw.
        paint.setColor(color);
    }

    public void setNotifiText(int num) {
        // Appending an empty string turns the int into its decimal text, because setText(int)
        // would read the number as a string resource id.
        setText(num+"");
    }

    @Override
    public void draw(Canvas canvas) {
        // The filter turns on anti-aliasing and bitmap filtering for everything drawn on this
        // canvas, including the text drawn by super.draw.
        canvas.setDrawFilter(drawFilter);
        // The radius is half the larger side and integer division applies, so a width of 41 gives
        // a center of 20 and a radius of 20.
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, Math.max(getWidth(), getHeight()) / 2, paint);
        super.draw(canvas);
    }
}
