/*
 * Shows a withdrawal prompt in which the message, negative and positive strings fill three text
 * views, not the buttons. show goes through showDialog and newInstance, which put the strings into
 * the fragment arguments and keep the listener in a field. setDialogContentView later reads the
 * strings back from the arguments. Both buttons dismiss the dialog and then notify the listener,
 * but only when a listener was given.
 */
package cool.qmuh.kbj.customload;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.online.library.dialog.BaseDialogFragment;
import com.online.library.dialog.OnDialogClickListener;

import cool.app.R;

/**
 * 自定义提现提示语弹窗
 */

public class WithdrawalPromptDialog extends BaseDialogFragment {

    /**
     * Holds the last dialog built by showDialog; each call replaces it, and nothing here reads it
     * afterwards.
     */
    private static WithdrawalPromptDialog instance;

    /**
     * Kept only in this field, not in the arguments bundle, and set once by newInstance.
     */
    private OnDialogClickListener listener;

    private static WithdrawalPromptDialog newInstance(String mTitle,
                                            String mMessage,
                                            String mNegative,
                                            String mPositive,
                                            boolean cancelable,
                                            OnDialogClickListener listener) {
        WithdrawalPromptDialog dialogFragment = new WithdrawalPromptDialog();
        // The strings and the cancelable flag go into the arguments through the base class, where
        // getDialogMessage and its siblings read them back.
        dialogFragment.setArguments(getDialogBundle(mTitle, mMessage, mNegative,
                mPositive, cancelable));
        dialogFragment.listener = listener;
        return dialogFragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_withdrawal_prompt;
    }

    @Override
    protected void setDialogContentView(View root) {
        TextView mName   = root.findViewById(R.id.withdrawal_prompt_dialog_name);
        TextView mAccount = root.findViewById(R.id.withdrawal_prompt_dialog_account);
        TextView mMoney = root.findViewById(R.id.withdrawal_prompt_dialog_money);
        Button wnegativeButton= root.findViewById(R.id.withdrawal_prompt_dialog_negative);
        Button positiveButton = root.findViewById(R.id.withdrawal_prompt_dialog_positive);

        // The title given to show is not read here; only message, negative and positive are shown.
        String mMessage = getDialogMessage();
        String mNegative = getDialogNegative();
        String mPositive = getDialogPositive();

        // Each text is set only when non-empty, so a null or empty string leaves the layout's own
        // text in place.
        if (!TextUtils.isEmpty(mMessage)) {
            mName.setText(mMessage);
        }

        if (!TextUtils.isEmpty(mNegative)) {
            mAccount.setText(mNegative);
        }

        if (!TextUtils.isEmpty(mPositive)) {
            mMoney.setText(mPositive);
        }

        // With a null listener neither button gets a click handler, so tapping either one does
        // nothing.
        if (listener != null) {
            wnegativeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before the listener is told about the tap.
                    dismiss();
                    listener.onNegativeClick(v);
                }
            });
            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    listener.onPositiveClick(v);
                }
            });
        }
    }

    /**
     * Public entry point; it always passes cancelable as true to showDialog.
     */
    public static void show(FragmentManager manager, String title, String message,
                            String negative, String positive,
                            OnDialogClickListener listener) {
        showDialog(manager, title, message, negative, positive,
                true, listener);
    }

    private static void showDialog(FragmentManager manager, String title, String message,
                                   String negative, String positive,
                                   boolean cancelable, OnDialogClickListener listener) {
        instance = newInstance(title, message, negative, positive, cancelable, listener);
        // Shown on the given manager under the fixed tag alert.
        instance.show(manager, "alert");
    }
}
