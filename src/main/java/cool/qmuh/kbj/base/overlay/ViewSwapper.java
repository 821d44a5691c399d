/*
 * Contract for putting a replacement view in place and restoring the original.
 */
package cool.qmuh.kbj.base.overlay;

import android.view.View;

/**
 * 视图切换
 */

public interface ViewSwapper {
    void replace(View view);
    void restore();
}
