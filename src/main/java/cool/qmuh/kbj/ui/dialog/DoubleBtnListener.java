package cool.qmuh.kbj.ui.dialog;

import android.view.View;

/**
 * Callbacks for the two buttons; each receives the tapped view.
 */
public interface DoubleBtnListener  {

    void onConfirm(View view);
    void onCancel(View view);

}
