/*
 * Shows a bottom dialog for sending one gift, charges for it on the server, then delivers it as an
 * IM message. showGiftDialog inflates the layout, fills icon, price and balance from
 * GiftPreference and PayPreference, and wires the send button to requestGiftSend. That call's
 * server result decides whether to open the diamond purchase dialog or to call sendGiftMessage and
 * store the new balance. sendGiftMessage packs the gift as JSON into the message and, on success,
 * posts a MessageArrive event, while showBottomDialog sizes and shows the window once all views
 * are wired.
 */
package cool.dating.common;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ixdadex.im.model.MessageInterceptBean;
import com.ixdadex.im.model.SendMessageParam;
import com.ixdadex.im.net.MessageInterceptCallback;
import com.online.library.image.ImageLoader;
import com.online.library.image.ImageLoaderUtil;
import com.online.library.util.ToastUtils;

import cool.app.R;
import cool.qmuh.kbj.base.BaseApplication;
import cool.qmuh.kbj.data.api.DataCallback;
import cool.qmuh.kbj.data.api.ServerApi;
import cool.qmuh.kbj.data.model.PicInfo;
import cool.qmuh.kbj.data.model.ResultMessageType;
import cool.qmuh.kbj.data.preference.GiftPreference;
import cool.qmuh.kbj.data.preference.PayPreference;
import cool.qmuh.kbj.data.preference.UserPreference;
import cool.qmuh.kbj.event.MessageArrive;

import org.greenrobot.eventbus.EventBus;

public class GiftDialog {
    private Context context;
    private static String lastContent, pendingUserId, pendingTargetId;

    public void showGiftDialog(Context context, String targetId, String picCode, String userId, String content,
                               String messageReceiverId, String targetChatId, int imageWidth) {
        this.context = context;
        lastContent = content;
        pendingUserId = targetChatId;
        pendingTargetId = messageReceiverId;

        Dialog dialog = new Dialog(context, R.style.BottomDialog);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_gift_giving, null);
        dialog.setContentView(dialogView);

        TextView priceUnit, userDiamond, actionButton;
        ImageView giftIcon, closeButton;

        priceUnit = dialogView.findViewById(R.id.tv_price);
        userDiamond = dialogView.findViewById(R.id.tv_balance);
        actionButton = dialogView.findViewById(R.id.tv_send);
        giftIcon = dialogView.findViewById(R.id.iv_picture);
        closeButton = dialogView.findViewById(R.id.iv_cancel);

        // Icon, name and price all come from the locally stored gift record for picCode; the same
        // record's name and icon are later copied into the sent message.
        PicInfo picInfo = GiftPreference.getPicInfo(picCode);
        ImageLoaderUtil.getInstance()
                .loadImage(context, new ImageLoader.Builder().url(picInfo.getPicIcon())
                        .placeHolder(CommonUtils.randomPhotoIcon())
                        .error(CommonUtils.randomPhotoIcon())
                        .imageView(giftIcon)
                        .build());
        priceUnit.setText(picInfo.getPicPrice() + context.getString(R.string.dialog_unit_ask_gift));
        // Concatenating with an empty string turns the stored balance into text; an int passed
        // straight to setText would be read as a string resource id.
        userDiamond.setText("" + PayPreference.getDionmadsNum());

        // The dialog is dismissed right after the request starts, so the server result arrives
        // with it already closed; the callback keeps its own references to context and dialog for
        // its toasts and dialogs.
        actionButton.setOnClickListener(v -> {
            requestGiftSend(targetId, picCode, userId, picInfo.getPicName(), picInfo.getPicIcon(), context, dialog, content, messageReceiverId, targetChatId);
            dialog.dismiss();
        });

        closeButton.setOnClickListener(v -> dialog.dismiss());

        showBottomDialog(context, dialog, dialogView, Gravity.BOTTOM);
    }

    /**
     * Parameters are declared as userId, picCode, targetId while the caller passes targetId,
     * picCode, userId, so here userId holds the dialog's targetId and targetId holds its userId;
     * unlockMessage and sendGiftMessage receive the values under these names.
     */
    private void requestGiftSend(String userId, String picCode, String targetId, String picName,
                                 String picIcon, Context context, Dialog dialog,
                                 String content, String messageReceiverId, String targetChatId) {
        ServerApi.unlockMessage(userId, picCode, targetId, new DataCallback<ResultMessageType>() {
            @Override
            public void onResult(ResultMessageType data, boolean isCache) {
                // Null data and any status other than -1 or 1 end silently: no toast and no
                // balance change.
                if (data != null) {
                    int status = data.getBeanStatus();
                    if (status == -1) {
                        DialogUtils.showPurchaseDiamondsDialog(context, 10);
                        dialog.dismiss();
                    } else if (status == 1) {
                        // Only status 1 sends the message, and the balance saved next is the
                        // server's count, so the next dialog shows the balance after the charge.
                        sendGiftMessage(targetId, picCode, "1", picName, picIcon, content, messageReceiverId, targetChatId);
                        PayPreference.saveDionmadsNum(data.getBeanCount());
                        Toast.makeText(context, context.getString(R.string.gift_send_success), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onStringResult(String data, boolean isCache) {
                // Server text is shown as is; an empty or null string falls back to the generic
                // send-failed text.
                ToastUtils.showToast(TextUtils.isEmpty(data) ? ResUtils.getString(R.string.chat_send_failed) : data);
            }
        });
    }

    /**
     * Does nothing when the IM client is absent. A send failure shows a send-failed toast.
     */
    public void sendGiftMessage(String targetId, String picCode, String payEd, String picName,
                                String picIcon, String content, String messageReceiverId, String targetChatId) {
        if (BaseApplication.imClient == null)
            return;

        // The gift record is rebuilt from the passed values: its price slot holds the literal
        // "price" and payEd marks it paid ("1" from requestGiftSend), and Gson turns it into the
        // message's JSON payload.
        PicInfo picInfo = new PicInfo(picCode, picName, "price", payEd, picIcon);
        SendMessageParam param = new SendMessageParam(targetId, content, messageReceiverId, targetChatId, UserPreference.getId(), new Gson().toJson(picInfo), 1);
        BaseApplication.imClient.sendMessage(param, new MessageInterceptCallback() {
            @Override
            public void onSuccess(MessageInterceptBean result) {
                // Subscribers on the default EventBus receive the target id so they can refresh
                // that conversation.
                EventBus.getDefault().post(new MessageArrive(targetId));
            }

            @Override
            public void onFailure(int code, String info) {
                ToastUtils.showToast(TextUtils.isEmpty(info) ? ResUtils.getString(R.string.chat_send_failed) : info);
            }
        });
    }

    private static void showBottomDialog(Context context, Dialog dialog, View view, int gravity) {
        // The cast needs the layout params set by setContentView to be margin params; any other
        // type would throw ClassCastException.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        int width = context.getResources().getDisplayMetrics().widthPixels;
        // Width is the screen less 16 dp: on a 1080 px screen at density 2.625 that is 1080 - 42 =
        // 1038 px.
        params.width = width - dp2px(context, 16f);
        params.bottomMargin = dp2px(context, 8f);
        view.setLayoutParams(params);
        // Taps outside the window do not close it; the send button and close icon do.
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        window.setGravity(gravity);
        window.setWindowAnimations(R.style.BottomDialog_Animation);
        dialog.show();
    }

    public static int dp2px(Context context, float dpValue) {
        // The cast truncates, so 8 dp at density 2.625 gives 21.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources().getDisplayMetrics());
    }

}
