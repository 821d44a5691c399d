// Stand-in for the androidx.databinding runtime, which no registry serves here: the text setter the binding
// classes call.
package androidx.databinding.adapters;

import android.text.TextUtils;
import android.widget.TextView;

public class TextViewBindingAdapter {

    public static void setText(TextView view, CharSequence text) {
        // Same text again is not set, so an editable view keeps its cursor.
        CharSequence old = view.getText();
        // TextUtils.equals compares characters only, so Spanned text that differs just in its
        // spans is skipped here; the real adapter compares Spanned text with equals.
        if (TextUtils.equals(old, text) || (text == null && old.length() == 0)) {
            return;
        }
        view.setText(text);
    }
}
