/*
 * Base for layout-based dialogs: onCreate picks the untitled style, onCreateDialog applies the
 * outside-touch flag and onCreateView inflates the subclass's layout. The subclass then fills that
 * layout in setDialogContentView. Texts live in the arguments bundle, so they outlive re-creation;
 * the getters read them back. Arguments must be set, normally from getDialogBundle, before the
 * dialog is shown.
 */
package com.online.library.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

/**
 * DialogFragment that shows the subclass's layout. Title, message, button texts and the
 * outside-touch flag travel in the arguments bundle made by getDialogBundle.
 */
public abstract class BaseDialogFragment extends DialogFragment {
    /**
     * The keys are package-private so AlertDialog can read the same bundle without extending this
     * class.
     */
    static final String KEY_TITLE = "dialog_title";
    static final String KEY_MESSAGE = "dialog_message";
    static final String KEY_POSITIVE = "dialog_positive";
    static final String KEY_NEGATIVE = "dialog_negative";
    static final String KEY_CANCELABLE = "dialog_cancelable";

    protected abstract int getLayoutResId();

    /**
     * Fills the inflated layout; called once per view creation.
     */
    protected abstract void setDialogContentView(View contentView);

    /**
     * Any text may be null; getString then returns null for it, and the subclass decides how to
     * show that.
     */
    protected static Bundle getDialogBundle(String title, String message, String positive, String negative,
                                            boolean cancelable) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TITLE, title);
        bundle.putString(KEY_MESSAGE, message);
        bundle.putString(KEY_POSITIVE, positive);
        bundle.putString(KEY_NEGATIVE, negative);
        bundle.putBoolean(KEY_CANCELABLE, cancelable);
        return bundle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Theme 0 keeps the default dialog theme; only the title bar is removed.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Only outside touches follow the flag here; the back key is left to the fragment's own
        // cancelable setting.
        dialog.setCanceledOnTouchOutside(getArguments().getBoolean(KEY_CANCELABLE));
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the dialog adds the returned view itself.
        View contentView = inflater.inflate(getLayoutResId(), container, false);
        setDialogContentView(contentView);
        return contentView;
    }

    protected String getDialogTitle() {
        return getArguments().getString(KEY_TITLE);
    }

    protected String getDialogMessage() {
        return getArguments().getString(KEY_MESSAGE);
    }

    protected String getDialogPositive() {
        return getArguments().getString(KEY_POSITIVE);
    }

    protected String getDialogNegative() {
        return getArguments().getString(KEY_NEGATIVE);
    }
}
