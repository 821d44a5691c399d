/*
 * Shows a bottom dialog for paying a gift tied to a private message of a given kind, charges it on
 * the server and sends the gift as an IM message. showPrivateGiftDialog labels the message kind,
 * fills gift icon, name and price from GiftPreference and wires the confirm button to
 * sendPrivateGiftRequest. On server status 1 that request calls sendPrivateGiftMessage, saves the
 * new diamond balance and writes a record through SpUtils; status -1 opens the purchase dialog.
 * Send failures go through showSendFailed, which reads the context stored by
 * showPrivateGiftDialog, so that method must run first on the same instance for those toasts to
 * appear.
 */
package cool.dating.common;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ixdadex.im.model.MessageInterceptBean;
import com.ixdadex.im.model.SendMessageParam;
import com.ixdadex.im.net.MessageInterceptCallback;
import com.online.library.image.ImageLoader;
import com.online.library.image.ImageLoaderUtil;
import com.online.library.util.SpUtils;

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

public class PrivateGiftDialog {
    private Context context;
    private static String lastContent, pendingUserId, pendingTargetId;

    public void showPrivateGiftDialog(Context context, String targetId, String picCode, String userId,
                                      String content, String messageReceiverId, String targetChatId, int messageType) {
        // Stored for showSendFailed, which may run long after this method returns.
        this.context = context;
        lastContent = content;
        pendingUserId = targetChatId;
        pendingTargetId = messageReceiverId;

        Dialog dialog = new Dialog(context, R.style.BottomDialog);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_give_private_message_gift, null);
        dialog.setContentView(dialogView);

        TextView messageTypeLabel = dialogView.findViewById(R.id.tv_private_type);
        TextView priceUnit = dialogView.findViewById(R.id.tv_price);
        Button actionButton = dialogView.findViewById(R.id.ask_for_gifts_btn_sure);
        TextView giftName = dialogView.findViewById(R.id.tv_gift_type);
        ImageView closeButton = dialogView.findViewById(R.id.iv_cancel);
        ImageView typeIcon = dialogView.findViewById(R.id.iv_private_type);

        // 2: voice, 3: picture, 4: video, otherwise text
        if (messageType == 2) {
            messageTypeLabel.setText(context.getString(R.string.user_detail_voice));
        } else if (messageType == 3) {
            messageTypeLabel.setText(context.getString(R.string.picture));
        } else if (messageType == 4) {
            messageTypeLabel.setText(context.getString(R.string.video_video));
        } else {
            messageTypeLabel.setText(context.getString(R.string.word));
        }

        // The icon view shows the gift's icon whatever the message kind; only the label text above
        // depends on messageType.
        PicInfo picInfo = GiftPreference.getPicInfo(picCode);
        ImageLoaderUtil.getInstance()
                .loadImage(context, new ImageLoader.Builder().url(picInfo.getPicIcon())
                        .placeHolder(CommonUtils.randomPhotoIcon())
                        .error(CommonUtils.randomPhotoIcon())
                        .imageView(typeIcon)
                        .build());
        giftName.setText(picInfo.getPicName());
        priceUnit.setText(picInfo.getPicPrice() + context.getString(R.string.dialog_unit_ask_gift));

        // Dismissing right after the request starts means every outcome, including the purchase
        // prompt, appears with this dialog closed.
        actionButton.setOnClickListener(v -> {
            sendPrivateGiftRequest(targetId, picCode, userId, picInfo.getPicName(), picInfo.getPicIcon(), context, content, messageReceiverId, targetChatId);
            dialog.dismiss();
        });

        closeButton.setOnClickListener(v -> dialog.dismiss());

        showBottomDialog(context, dialog, dialogView, Gravity.BOTTOM);
    }

    private void sendPrivateGiftRequest(String targetId, String picCode, String userId, String picName,
                                        String picIcon, Context context, String content,
                                        String messageReceiverId, String targetChatId) {
        // Arguments go to unlockMessage in the same order the dialog received them.
        ServerApi.unlockMessage(targetId, picCode, userId, new DataCallback<ResultMessageType>() {
            @Override
            public void onResult(ResultMessageType data, boolean isCache) {
                // Null data and statuses other than -1 and 1 change nothing and show nothing.
                if (data != null) {
                    int status = data.getBeanStatus();
                    if (status == -1) {
                        DialogUtils.showPurchaseDiamondsDialog(context, 10);
                    } else if (status == 1) {
                        // The gift message is addressed to userId; targetId is used only for the
                        // unlock call and the SpUtils record.
                        sendPrivateGiftMessage(userId, picCode, "1", picName, picIcon, content, messageReceiverId, targetChatId);
                        PayPreference.saveDionmadsNum(data.getBeanCount());

                        // This class writes the record only after status 1, with targetId given
                        // for both of its first two string arguments and userId as the value.
                        SpUtils.putString2(context, targetId, targetId, userId);
                        Toast.makeText(context, context.getString(R.string.gift_send_success), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onStringResult(String data, boolean isCache) {
                // Empty or null server text falls back to the send-failed string; otherwise the
                // server's text is shown.
                Toast.makeText(context, TextUtils.isEmpty(data) ? context.getString(R.string.chat_send_failed) : data, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Shows the send-failed text when there is no IM client or the send fails.
     */
    public void sendPrivateGiftMessage(String targetId, String picCode, String payEd, String picName,
                                       String picIcon, String content, String messageReceiverId, String targetChatId) {
        if (BaseApplication.imClient == null) {
            showSendFailed();
            return;
        }

        // The price slot holds the literal "price" and payEd is "1" from sendPrivateGiftRequest; a
        // fresh Gson serializes the record into the message payload.
        PicInfo picInfo = new PicInfo(picCode, picName, "price", payEd, picIcon);
        SendMessageParam param = new SendMessageParam(targetId, content, messageReceiverId, targetChatId, UserPreference.getId(), new Gson().toJson(picInfo), 1);
        BaseApplication.imClient.sendMessage(param, new MessageInterceptCallback() {
            @Override
            public void onSuccess(MessageInterceptBean result) {
                // Posting MessageArrive with the target id lets subscribers on the default
                // EventBus refresh that chat.
                EventBus.getDefault().post(new MessageArrive(targetId));
            }

            @Override
            public void onFailure(int code, String info) {
                showSendFailed();
            }
        });
    }

    private void showSendFailed() {
        // Copying the field keeps the posted lambda on the context present at call time even if a
        // later show on this instance replaces it.
        final Context ctx = context;
        if (ctx == null)
            return;
        // Posting to the main looper lets this be called from any thread, such as an IM failure
        // callback, while the Toast itself is shown on the main thread.
        new Handler(Looper.getMainLooper()).post(() ->
                Toast.makeText(ctx, ctx.getString(R.string.chat_send_failed), Toast.LENGTH_SHORT).show());
    }

    private static void showBottomDialog(Context context, Dialog dialog, View view, int gravity) {
        // Same sizing as GiftDialog: screen width less 16 dp, e.g. 720 px at density 2.0 gives 688
        // px, with an 8 dp bottom margin of 16 px.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        int width = context.getResources().getDisplayMetrics().widthPixels;
        params.width = width - dp2px(context, 16f);
        params.bottomMargin = dp2px(context, 8f);
        view.setLayoutParams(params);
        // Taps outside do not dismiss; the confirm button and close icon do.
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        window.setGravity(gravity);
        window.setWindowAnimations(R.style.BottomDialog_Animation);
        dialog.show();
    }

    public static int dp2px(Context context, float dpValue) {
        // The result is truncated, not rounded.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources().getDisplayMetrics());
    }
}
