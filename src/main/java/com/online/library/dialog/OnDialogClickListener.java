/*
 * The two button clicks of the library's dialogs, each given the Button view that was pressed.
 */
package com.online.library.dialog;

import android.view.View;

/**
 * Button clicks of the library's two-button dialogs.
 */
public interface OnDialogClickListener {

    void onPositiveClick(View view);

    void onNegativeClick(View view);
}
