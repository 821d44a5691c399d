package cool.qmuh.kbj.ui.dialog;

import android.view.View;

/**
 * Cancel gets only the view; confirm also gets the typed text.
 */
public interface EditDoubleBtnListener {
    void onCancel(View view);

    void onConfirm(View view, String content);
}
