/*
 * Thin front for a ViewSwapper; the View constructor wraps a ViewReplacer, and both calls delegate
 * unchanged.
 */
package cool.qmuh.kbj.base.overlay;

import android.view.View;

/**
 * 视图替换
 */

public class ViewSwapHelper {
    private ViewSwapper swapper;

    public ViewSwapHelper(View view) {
        this(new ViewReplacer(view));
    }

    public ViewSwapHelper(ViewSwapper swapper) {
        this.swapper = swapper;
    }

    public void replace(View view) {
        swapper.replace(view);
    }

    public void restore() {
        swapper.restore();
    }
}
