/*
 * Robolectric shadow that replaces Toast.makeText with one building a toast whose view is a
 * LinearLayout holding a TextView with id android.R.id.message, so code that looks that id up in
 * the toast's view finds it.
 */
package cool.app;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * Host set-up: the app targets SDK 28, where Toast.makeText gives a toast with a view holding the text in
 * android.R.id.message (ToastUtils styles that view). Robolectric's own toast has no view; this one does.
 */
@Implements(Toast.class)
public class LegacyToast extends ShadowToast {

    @Implementation
    protected static Toast makeText(Context context, CharSequence text, int duration) {
        Toast toast = new Toast(context);
        toast.setDuration(duration);
        // The text goes on the toast itself as well as on the message view, so it can be read from
        // either place.
        toast.setText(text);
        LinearLayout view = new LinearLayout(context);
        TextView message = new TextView(context);
        message.setId(android.R.id.message);
        message.setText(text);
        view.addView(message);
        toast.setView(view);
        return toast;
    }
}
