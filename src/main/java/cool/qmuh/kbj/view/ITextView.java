/*
 * Adds nothing to AppCompatTextView; both constructors pass straight to the superclass.
 */
package cool.qmuh.kbj.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class ITextView extends AppCompatTextView {

    public ITextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ITextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
