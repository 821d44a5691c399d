/*
 * Declares a ListView subclass that, when inflated from XML, reads two pixel offsets from the
 * RecycleListView styleable and stores them in final fields.
 */
package cool.qmuh.kbj.view.dialog;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ListView;

import androidx.appcompat.R;

class AlertController {

    public static class RecycleListView extends ListView {
        private final int firstOffset;
        private final int secondOffset;

        public RecycleListView(Context context, AttributeSet attrs) {
            super(context, attrs);
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RecycleListView);
            // Indexes 0 and 1 are positions within the styleable array, and -1 is what each field
            // holds when that attribute is not set in the layout.
            firstOffset = ta.getDimensionPixelOffset(0, -1);
            secondOffset = ta.getDimensionPixelOffset(1, -1);
        }
    }

}
