/*
 * Displays a dialog in which tapping the title text confirms and a separate text view cancels,
 * reporting the choice to a DoubleBtnListener. create fixes the message and button texts to empty
 * and the cancel-outside flag to true, so only the title varies. Either tap calls the listener, if
 * one is set, and then dismisses the dialog.
 */
package cool.qmuh.kbj.ui.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.online.library.dialog.BaseDialogFragment;

import cool.app.R;

public class KefuDialog extends BaseDialogFragment {
    private DoubleBtnListener listener;

    public static KefuDialog create(String title,DoubleBtnListener listener) {
        KefuDialog dialog = new KefuDialog();
        dialog.listener = listener;
        Bundle bundle = getDialogBundle(title, "", "", "", true);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    protected void setDialogContentView(View contentView) {
        // The title value is shown in the view with the tv_phone id, and that same view acts as
        // the confirm control.
        TextView dialogTitle = (TextView) contentView.findViewById(R.id.tv_phone);
        TextView cancelTv = (TextView) contentView.findViewById(R.id.tv_cancel);


        String title = getDialogTitle();
        // A null or empty title keeps the layout's default text rather than blanking the view.
        if (!TextUtils.isEmpty(title)) {
            dialogTitle.setText(title);
        }


        dialogTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onConfirm(v);
                }
                KefuDialog.this.dismiss();
            }
        });

        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel(v);
                }
                KefuDialog.this.dismiss();
            }
        });

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_kefu;
    }


}
