/*
 * Displays a two-button dialog whose body is a text input instead of a message. It is built and
 * filled like DoubleBtnDialog, except that the message becomes the input's hint and confirming
 * passes the typed text to an EditDoubleBtnListener. The input view is kept in a field so the
 * confirm click handler can read its current text. Either button calls the listener, if one is
 * set, and then dismisses the dialog.
 */
package cool.qmuh.kbj.ui.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.online.library.dialog.BaseDialogFragment;

import cool.app.R;

public class EditDoubleBtnDialog extends BaseDialogFragment {
    private EditDoubleBtnListener listener;
    /**
     * Set in setDialogContentView and read only when the confirm button is tapped.
     */
    private EditText inputEditText;

    public static EditDoubleBtnDialog create(String title,  String dialogMessage,
                                             String positiveText, String negativeText, boolean cancelOutside, EditDoubleBtnListener listener) {
        EditDoubleBtnDialog dialog = new EditDoubleBtnDialog();
        dialog.listener = listener;
        Bundle bundle = getDialogBundle(title,  dialogMessage, positiveText, negativeText, cancelOutside);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    protected void setDialogContentView(View contentView) {
        TextView dialogTitle = (TextView) contentView.findViewById(R.id.dialog_two_btn_title);
        View dialogTitleDivider = contentView.findViewById(R.id.dialog_two_btn_divider);
        inputEditText = (EditText) contentView.findViewById(R.id.dialog_two_btn_content);
        Button dialogOK = (Button) contentView.findViewById(R.id.dialog_two_btn_sure);
        Button dialogCancel = (Button) contentView.findViewById(R.id.dialog_two_btn_cancel);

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

        // The message is used as a hint, not as text, so confirming with an untouched field passes
        // an empty string; an empty message leaves no hint.
        if (!TextUtils.isEmpty(dialogContentText)) {
            inputEditText.setHint(dialogContentText);
        }

        String okButtonText = getDialogPositive();

        if (!TextUtils.isEmpty(okButtonText)) {
            dialogOK.setText(okButtonText);
        }

        String cancelButtonText = getDialogNegative();

        if (!TextUtils.isEmpty(cancelButtonText)) {
            dialogCancel.setText(cancelButtonText);
        }

        dialogOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The text is read at the moment of the tap, so it holds whatever the user has
                    // typed.
                    listener.onConfirm(v, EditDoubleBtnDialog.this.inputEditText.getText().toString());
                }
                EditDoubleBtnDialog.this.dismiss();
            }
        });

        dialogCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel(v);
                }
                EditDoubleBtnDialog.this.dismiss();
            }
        });

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_edit_double_btn;
    }

}
