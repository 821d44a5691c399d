/*
 * Static shortcuts that create one of three dialog types and show it on the given FragmentManager.
 * All three use the same "doubleBtnDialog" tag.
 */
package cool.qmuh.kbj.ui.dialog;

import androidx.fragment.app.FragmentManager;

public class DoubleBtnDialogs {

    public static void showDoubleBtnDialog(FragmentManager fm, String title,
                                           String dialogMessage, String positiveText, String negativeText, boolean cancelOutside, DoubleBtnListener listener) {
        DoubleBtnDialog.create(title, dialogMessage, positiveText, negativeText, cancelOutside, listener).show(fm, "doubleBtnDialog");
    }
    /**
     * Only the title and listener are passed; KefuDialog fills in the remaining arguments itself.
     */
    public static void showKefuDialog(FragmentManager fm, String title,
                                      DoubleBtnListener listener) {
        KefuDialog.create(title, listener).show(fm, "doubleBtnDialog");
    }

    public static void showEditDoubleBtnDialog(FragmentManager fm, String title,
                                               String dialogMessage, String positiveText, String negativeText, boolean cancelOutside, EditDoubleBtnListener listener) {
        EditDoubleBtnDialog.create(title, dialogMessage, positiveText, negativeText, cancelOutside, listener).show(fm, "doubleBtnDialog");
    }

}
