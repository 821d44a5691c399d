/*
 * Puts another view in place of one view inside its parent, at the same index and with the
 * original layout params, and can put the original back. Parent and index are captured when the
 * replacer is built; restore is just replace with the original view.
 */
package cool.qmuh.kbj.base.overlay;

import android.view.View;
import android.view.ViewGroup;

public class ViewReplacer implements ViewSwapper {
    private int index;
    private View view;
    private ViewGroup parent;
    private ViewGroup.LayoutParams layoutParams;

    public ViewReplacer(View view) {
        this.view = view;
        layoutParams = view.getLayoutParams();
        captureParent();
    }

    @Override
    public void restore() {
        replace(view);
    }

    @Override
    public void replace(View view) {
        if (parent == null) {
            captureParent();
        }
        // When the given view already sits at that index, nothing changes, so repeated calls with
        // the same view do nothing.
        if (parent.getChildAt(index) != view) {
            // A view can have only one parent, so the new view is detached first or addView would
            // throw.
            ViewGroup viewParent = (ViewGroup) view.getParent();
            if (viewParent != null) {
                viewParent.removeView(view);
            }
            parent.removeViewAt(index); //移除旧View
            parent.addView(view, index, layoutParams); //添加新View
        }
    }

    private void captureParent() {
        if (view.getParent() != null) {
            parent = (ViewGroup) view.getParent();
        } else {
            // A detached view falls back to the content frame of its root view; if the view is not
            // among the parent's children, index keeps 0.
            parent = (ViewGroup) view.getRootView().findViewById(android.R.id.content);
        }

        int cnt = parent.getChildCount();
        for (int i = 0; i < cnt; i++) {
            if (view == parent.getChildAt(i)) {
                index = i;
                break;
            }
        }
    }
}
