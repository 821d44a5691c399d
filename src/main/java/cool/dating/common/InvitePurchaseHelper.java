/*
 * Sends video-call requests through ServerApi and hands each server reply, with the caller's
 * details, to ChatDialogs.handleInviteClick. The methods differ in which ServerApi call they make
 * (callAnswer, callDialWithContent or callDial), which identifiers they send, and which integer
 * mode and trailing flag they pass on. The level or type argument is mapped so that 1 sends "2"
 * and anything else sends "1". Only sendVideoInvite reports a failure, showing a toast when the
 * string callback fires. The other callbacks ignore string results.
 */
package cool.dating.common;

import android.content.Context;

import com.online.library.util.ToastUtils;

import cool.app.R;
import cool.chat.helper.RouteParams.VideoChatParams;
import cool.chat.helper.RouteParams.VideoInviteParams;
import cool.qmuh.kbj.data.api.DataCallback;
import cool.qmuh.kbj.data.api.ServerApi;
import cool.qmuh.kbj.data.model.PurchaseHowMoneyDionmads;

public class InvitePurchaseHelper {

    /**
     * Copies the fields into a new VideoInviteParams before sending, so the object handed to the
     * reply handler is not the caller's instance.
     */
    public static void resendInvite(final VideoInviteParams params,Context context,String channelId) {
        VideoInviteParams params2 = new VideoInviteParams(params.nickname,params.isGroup,params.userId,params.avatar,
                params.account,params.country,params.level,params.coins);
        sendVideoInvite(params2,context,channelId);
    }

    /**
     * Sends the nickname as the identifier to callAnswer and opens the invite handler with mode 2,
     * the user's profile fields and no params objects.
     */
    public static void payByMoney(String userId,String avatar,String nickName,String country,int level,Context context,String channelId) {
        ServerApi.callAnswer(level == 1 ? "2" : "1",nickName,channelId,new DataCallback<PurchaseHowMoneyDionmads>() {
            @Override
            public void onStringResult(String result, boolean error) {

            }

            @Override
            public void onResult(PurchaseHowMoneyDionmads result, boolean error) {
                ChatDialogs.handleInviteClick(context,
                        result,
                        null,
                        null,
                        userId,
                        avatar,
                        nickName,
                        country,
                        level,
                        2, false);
            }
        });
    }

    /**
     * Both branches of the level test give an empty string, so the first argument is always empty.
     * The email code goes to the server, and the reply is handled with mode 0 and the caller's
     * profile fields.
     */
    public static void payWithCode(String userId,String avatar,String nickName,String country,int level,Context context,String channelId,String emailCode) {
        ServerApi.callDialWithContent(level == 1 ? "" : "",
                nickName, channelId, emailCode,
                new DataCallback<PurchaseHowMoneyDionmads>() {
                    @Override
                    public void onStringResult(String result, boolean error) {

                    }

                    @Override
                    public void onResult(PurchaseHowMoneyDionmads result, boolean error) {
                        ChatDialogs.handleInviteClick(context,
                                result,
                                null,
                                null,
                                userId,
                                avatar,
                                nickName,
                                country,
                                level,
                                0, false);
                    }
                });
    }

    /**
     * Uses the dial params' type for the "2"/"1" choice and its guid as the identifier. The reply
     * is handled with these params, the account in the user ID position and mode 1.
     */
    public static void purchaseInvite(final VideoChatParams dialParams,String account,Context context,String channelId) {
        ServerApi.callAnswer(dialParams.type == 1 ? "2" : "1", String.valueOf(dialParams.guid), channelId, new DataCallback<PurchaseHowMoneyDionmads>() {

            @Override
            public void onStringResult(String result, boolean error) {

            }

            @Override
            public void onResult(PurchaseHowMoneyDionmads result, boolean error) {
                ChatDialogs.handleInviteClick(context,
                        result,
                        null,
                        dialParams,
                        account,
                        null,
                        null,
                        null,
                        0,
                        1, false);
            }
        });
    }

    /**
     * Identifies the target by userId, and the reply is handled with the invite params, mode 0 and
     * the final flag set to true.
     */
    private static void sendVideoInvite(final VideoInviteParams params,Context context,String channelId) {
        ServerApi.callDial(params.level == 1 ? "2" : "1", String.valueOf(params.userId), channelId,
                new DataCallback<PurchaseHowMoneyDionmads>() {

                    @Override
                    public void onStringResult(String result, boolean error) {
                        // Any string result is treated as a failed invite and shown as a toast.
                        ToastUtils.showToast(ResUtils.getString(R.string.video_invite_failed));
                    }

                    @Override
                    public void onResult(PurchaseHowMoneyDionmads result, boolean error) {
                        ChatDialogs.handleInviteClick(context,
                                result,
                                params,
                                null,
                                null,
                                null,
                                null,
                                null,
                                0,
                                0, true);
                    }
                });
    }
}
