/*
 * Builds a platform AlertDialog from the arguments bundle that BaseDialogFragment.getDialogBundle
 * makes. newInstance stores the texts and the cancelable flag in the arguments and the listener in
 * a field. onCreateDialog later reads both back. A click calls the listener with the clicked
 * Button, and the platform dialog then dismisses itself.
 */
package com.online.library.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * Title, message and two buttons in a system alert dialog; the buttons report to an
 * OnDialogClickListener and close the dialog.
 */
public class AlertDialog extends DialogFragment {
    /**
     * Kept only in this field, not in the arguments, so a dialog the system re-creates has no
     * listener; the null checks then make its buttons just close it.
     */
    private OnDialogClickListener listener;

    public static AlertDialog newInstance(String title, String message, String positive, String negative,
                                          boolean cancelable, OnDialogClickListener listener) {
        AlertDialog dialog = new AlertDialog();
        dialog.setArguments(BaseDialogFragment.getDialogBundle(title, message, positive, negative, cancelable));
        dialog.listener = listener;
        return dialog;
    }

    /**
     * Shows a dialog that neither the back key nor an outside touch closes.
     */
    public static void showNoCanceled(FragmentManager manager, String title, String message, String positive,
                                      String negative, OnDialogClickListener listener) {
        // The fixed tag "alert" names the fragment in the manager, so every dialog shown this way
        // shares it.
        newInstance(title, message, positive, negative, false, listener).show(manager, "alert");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        // setCancelable on the fragment covers both the back key and outside touches, so passing
        // false makes the dialog closable only through its buttons.
        setCancelable(args.getBoolean(BaseDialogFragment.KEY_CANCELABLE));
        return new android.app.AlertDialog.Builder(getActivity())
                .setTitle(args.getString(BaseDialogFragment.KEY_TITLE))
                .setMessage(args.getString(BaseDialogFragment.KEY_MESSAGE))
                .setPositiveButton(args.getString(BaseDialogFragment.KEY_POSITIVE), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (listener != null) {
                            // which identifies the clicked button, so getButton returns that
                            // Button view for the listener.
                            listener.onPositiveClick(((android.app.AlertDialog) d).getButton(which));
                        }
                    }
                })
                .setNegativeButton(args.getString(BaseDialogFragment.KEY_NEGATIVE), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (listener != null) {
                            listener.onNegativeClick(((android.app.AlertDialog) d).getButton(which));
                        }
                    }
                })
                .create();
    }
}
