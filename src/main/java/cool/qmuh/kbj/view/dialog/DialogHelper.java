/*
 * Builds bottom-sheet choice dialogs. Each entry point turns its input into a list of
 * DialogSelectContentView.Item and passes it to showSheet. showSheet creates the
 * BottomSheetDialog, fills a new DialogSelectContentView with the title, items and click listener,
 * and shows it. The listener receives the dialog and the zero-based index of the tapped item, so
 * callers map that position back to the array or list they passed in.
 */
package cool.qmuh.kbj.view.dialog;

import android.content.Context;
import android.content.DialogInterface;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import cool.app.R;
import cool.dating.common.ResUtils;

import java.util.ArrayList;
import java.util.List;

public class DialogHelper {

    public static void showItems(Context context, String title, String[] items, DialogInterface.OnClickListener listener) {
        List<DialogSelectContentView.Item> itemList = new ArrayList<>();

        // Each item takes the default colour from Item's field initializer; a null array or
        // element makes this loop fail before any dialog is built.
        for (String item : items) {
            itemList.add(new DialogSelectContentView.Item(item));
        }
        showSheet(context, title, itemList, listener, null);
    }

    public static void showItemsNoTitle(Context context, String[] items, DialogInterface.OnClickListener listener) {
        // A null title makes setTitle hide the title view instead of showing an empty line.
        showItems(context, null, items, listener);
    }


    public static void showSheet(Context context,
                                 String title, List<DialogSelectContentView.Item> items,
                                 DialogInterface.OnClickListener listener, DialogInterface.OnDismissListener dismissListener) {
        BottomSheetDialog dialog = new BottomSheetDialog(context);
        DialogSelectContentView view = new DialogSelectContentView(context);
        view.setTitle(title);
        // The view keeps this dialog so its item and cancel handlers can dismiss it later.
        view.setItems(items, dialog, listener);
        dialog.setContentView(view);
        // A null dismiss listener is passed through unchanged, as showItems does.
        dialog.setOnDismissListener(dismissListener);
        dialog.show();
    }

    /**
     * 显示选择照片方式的弹出框
     */
    public static void showPhotoOptions(Context context, DialogInterface.OnClickListener listener, DialogInterface.OnDismissListener dismissListener) {
        // Index 0 is the camera entry and index 1 the gallery entry; the content view leaves the
        // sheet open after index 0 because that label text matches, so the listener must close it
        // itself when needed.
        List<DialogSelectContentView.Item> items1 = new ArrayList<>();
        items1.add(new DialogSelectContentView.Item("拍照", ResUtils.getColor(R.color.colorPrimary)));
        items1.add(new DialogSelectContentView.Item("从相册中选择", ResUtils.getColor(R.color.colorPrimary)));
        showSheet(context, null, items1, listener, dismissListener);
    }
}
