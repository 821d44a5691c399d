/*
 * Displays a dialog with an optional title, an optional message and two buttons, reporting the
 * tapped button to a DoubleBtnListener. create keeps the listener in a field, while the texts and
 * the cancel-outside flag go into the arguments bundle from getDialogBundle. setDialogContentView
 * reads those values back through the base class getters and fills the layout. Either button calls
 * the listener, if one is set, and then dismisses the dialog.
 */
package cool.qmuh.kbj.ui.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.online.library.dialog.BaseDialogFragment;

import cool.app.R;

public class DoubleBtnDialog extends BaseDialogFragment {
    private DoubleBtnListener listener;

    public static DoubleBtnDialog create(String title,  String dialogMessage,
                                         String positiveText, String negativeText, boolean cancelOutside, DoubleBtnListener listener) {
        DoubleBtnDialog dialog = new DoubleBtnDialog();
        dialog.listener = listener;
        Bundle bundle = getDialogBundle(title,  dialogMessage, positiveText, negativeText, cancelOutside);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    protected void setDialogContentView(View contentView) {
        TextView dialogTitle = (TextView) contentView.findViewById(R.id.dialog_two_btn_title);
        View dialogTitleDivider = contentView.findViewById(R.id.dialog_two_btn_divider);
        TextView dialogContent = (TextView) contentView.findViewById(R.id.dialog_two_btn_content);
        Button dialogOK = (Button) contentView.findViewById(R.id.dialog_two_btn_sure);
        Button dialogCancel = (Button) contentView.findViewById(R.id.dialog_two_btn_cancel);

        // A null or empty title hides both the title and its divider, so no empty header strip is
        // left.
        String title = getDialogTitle();
        if (!TextUtils.isEmpty(title)) {
            dialogTitle.setText(title);
            dialogTitle.setVisibility(View.VISIBLE);
            dialogTitleDivider.setVisibility(View.VISIBLE);
        } else {
            dialogTitle.setVisibility(View.GONE);
            dialogTitleDivider.setVisibility(View.GONE);
        }

        String dialogContentText = getDialogMessage();

        // An empty message hides the content view entirely rather than showing a blank line.
        if (!TextUtils.isEmpty(dialogContentText)) {
            dialogContent.setText(dialogContentText);
            dialogContent.setVisibility(View.VISIBLE);
        } else {
            dialogContent.setVisibility(View.GONE);
        }

        // An empty positive or negative text leaves the label defined in the layout unchanged.
        String okButtonText = getDialogPositive();

        if (!TextUtils.isEmpty(okButtonText)) {
            dialogOK.setText(okButtonText);
        }

        String cancelButtonText = getDialogNegative();

        if (!TextUtils.isEmpty(cancelButtonText)) {
            dialogCancel.setText(cancelButtonText);
        }

        // The listener runs before dismiss; when the listener is null the button still closes the
        // dialog.
        dialogOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onConfirm(v);
                }
                DoubleBtnDialog.this.dismiss();
            }
        });

        dialogCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel(v);
                }
                DoubleBtnDialog.this.dismiss();
            }
        });

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_double_btn;
    }


}
