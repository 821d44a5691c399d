/*
 * Wraps ARouter navigation as static methods, one per destination path. Each method builds the
 * route, attaches an extra under a fixed key, and starts navigation. init must run with the
 * Application before any other call, because every other method uses ARouter.getInstance.
 */
package cool.chat.helper;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;

import cool.qmuh.kbj.base.BaseWebViewActivity;
import cool.qmuh.kbj.parcelable.PayInfoParcelable;

public class Navigator {

    /*-----------------------------Initiator-----------------------------*/
    public static void init(Application application) {
        // Call once, normally during application start-up, before any navigation or injection.
        ARouter.init(application);
    }

    public static void inject(Object thisObj) {
        // Fills the target object's ARouter-injected fields from the extras of the route that
        // opened it.
        ARouter.getInstance().inject(thisObj);
    }

    /*-----------------------------Home-----------------------------*/
    public static void navigateToHome() {
        ARouter.getInstance().build("/home/main").navigation();
    }

    /*-----------------------------视频通话-----------------------------*/
    public static void navigateToVideoChat(RouteParams.VideoChatParams videoChatParams) {
        // The key "videoChatParams" must match the field name expected on the receiving side.
        // withObject converts the object through the registered SerializationService.
        ARouter.getInstance().build("/chat/video")
                .withObject("videoChatParams", videoChatParams)
                .navigation();
    }

    public static void navigateToVideoInvite(RouteParams.VideoInviteParams videoInviteParams) {
        ARouter.getInstance().build("/chat/video_invite")
                .withObject("videoInviteParams", videoInviteParams)
                .navigation();
    }

    public static void navigateToVideoInvite2(RouteParams.VideoInviteParams videoInviteParams) {
        ARouter.getInstance().build("/chat/video_invite2")
                .withObject("videoInviteParams", videoInviteParams)
                .navigation();
    }

    /*-----------------------------聊天-----------------------------*/
    public static void navigateToChat(RouteParams.ChatParams chatParams) {
        ARouter.getInstance().build("/chat/chat")
                .withObject("chatParams", chatParams)
                .navigation();
    }

    /*-----------------------------选择标签-----------------------------*/
    public static void navigateToSelectLabel() {
        ARouter.getInstance().build("/user/select_label")
                .navigation();
    }

    /*-----------------------------完善资料-----------------------------*/
    public static void navigateToPerfectUserInfo() {
        ARouter.getInstance().build("/user/perfect_user_info")
                .navigation();
    }

    /*-----------------------------支付-----------------------------*/
    public static void navigateToPay(PayInfoParcelable payInfoParcelable) {
        // Unlike the other routes, this one passes a Parcelable, so no JSON conversion through the
        // SerializationService is involved.
        ARouter.getInstance().build("/common/pay")
                .withParcelable("payParams",payInfoParcelable)
                .navigation();
    }

    /*-----------------------------小视频播放-----------------------------*/
    public static void navigateToShortPlayer(RouteParams.ShortVideoParams shortVideoParams) {
        ARouter.getInstance().build("/common/short_player")
                .withObject("videoParams", shortVideoParams)
                .navigation();
    }

    public static void navigateToWebView(BaseWebViewActivity.ShareParams shareParams){
        // Passes the share parameters under "shareParams", converted to JSON like the other
        // withObject extras.
        ARouter.getInstance().build("/common/webview")
                .withObject("shareParams",shareParams)
                .navigation();
    }
}
