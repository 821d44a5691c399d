/*
 * Runs the screen shown while a call is being placed or received, before the call itself starts.
 * It asks for camera and microphone permission. Once camera access is granted, it opens the front
 * camera into the view's preview surface until stop releases it. Outgoing invites go through
 * AgoraManager. The Agora events that follow either open the call screen, close this screen with a
 * tip, or show the inviting state. Cancelling or refusing reports the end to the server, leaves
 * the channel and sends the peer a canceled or refused record over the IM client.
 */
package cool.chat.ui.video.presenter;

import android.Manifest;
import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.text.TextUtils;

import com.ixdadex.im.model.MessageInterceptBean;
import com.ixdadex.im.model.SendMessageParam;
import com.ixdadex.im.net.MessageInterceptCallback;
import com.online.library.permission.PermissionCallback;
import com.online.library.permission.PermissionManager;
import com.online.library.permission.PermissonItem;
import com.online.library.util.ActivityStackUtil;

import cool.dating.common.AgoraManager;
import cool.dating.common.CommonUtils;
import cool.dating.common.InvitePurchaseHelper;
import cool.chat.helper.Navigator;
import cool.chat.helper.RouteParams;
import cool.app.R;
import cool.qmuh.kbj.base.BaseApplication;
import cool.qmuh.kbj.data.api.DataCallback;
import cool.qmuh.kbj.data.api.ServerApi;
import cool.qmuh.kbj.data.model.BaseModel;
import cool.qmuh.kbj.data.model.VideoStop;
import cool.qmuh.kbj.data.preference.UserPreference;
import cool.qmuh.kbj.event.AgoraEvent;
import cool.qmuh.kbj.event.MessageArrive;
import cool.qmuh.kbj.ui.video.VideoInviteActivity;
import cool.qmuh.kbj.ui.video.contract.PreviewContract;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

public class VideoInvitePresenter {

    private PreviewContract.PreviewView view;
    /**
     * Holds the front camera opened after permission. It stays null when no front camera exists,
     * and it is set back to null after release.
     */
    private Camera camera;
    private Context context;
    /**
     * The local conversation id, sent as the message's local id and in MessageArrive events.
     */
    private long sessionId;
    private String peerId;
    private String peerName;
    private String peerAvatar;
    private int callType;
    private String selfAvatar;

    public VideoInvitePresenter(PreviewContract.PreviewView view, long sessionId, String peerId, String peerName, String peerAvatar, int callType, String selfAvatar) {
        this.view = view;
        this.context = view.getContext();
        this.sessionId = sessionId;
        this.peerId = peerId;
        this.peerName = peerName;
        this.peerAvatar = peerAvatar;
        this.callType = callType;
        this.selfAvatar = selfAvatar;
    }

    /**
     * Asks for camera and then record-audio permission through PermissionManager. A camera grant
     * opens and starts the preview. Any denial shows the matching tip and closes the screen with
     * result 2.
     */
    public void requestPermissions() {
        PermissionManager.getInstance(context)
                .addPermission(new PermissonItem(Manifest.permission.CAMERA, context.getString(R.string.permission_camera),
                        R.drawable.camera_permission))
                .addPermission(new PermissonItem(Manifest.permission.RECORD_AUDIO, context.getString(R.string.permission_record),
                        R.drawable.voice_permission))
                .checkMutiPermission(new PermissionCallback() {
                    @Override
                    public void onGuaranteed(String permission, int position) {
                        if (Manifest.permission.CAMERA.equals(permission)) {
                            openCamera();
                            startPreview();
                        }
                    }

                    @Override
                    public void onDenied(String permission, int position) {
                        if (Manifest.permission.CAMERA.equals(permission)) {
                            // The preview is hidden before the tip, as onFinished and onClosed
                            // also do after the permission prompt.
                            view.hidePreview();
                            view.notify(context.getString(R.string.video_permission_camera));
                        } else if (Manifest.permission.RECORD_AUDIO.equals(permission)) {
                            view.notify(context.getString(R.string.video_permission_record));
                        }
                        // Reached for any denied permission, after the matching tip.
                        view.finishActivity(2);
                    }

                    @Override
                    public void onFinished() {
                        view.hidePreview();
                    }

                    @Override
                    public void onClosed() {
                        view.hidePreview();
                    }
                });
    }

    public void stop() {
        releaseCamera();
    }

    public void sendInvite(String inviteId, String channel, String msgId) {
        AgoraManager.getInstance().startInvite(inviteId, channel, msgId);
    }

    public void acceptCall(String inviteId, String channelName) {
        // Builds route parameters from this presenter's fields and the invite id, then hands them
        // to InvitePurchaseHelper with the context. channelName is not used here.
        RouteParams.VideoChatParams params = new RouteParams.VideoChatParams(sessionId, peerId, selfAvatar, peerName, inviteId, "0", callType, true);
        InvitePurchaseHelper.purchaseInvite(params, inviteId, context, "1");
    }

    public void sendNotice(String inviteId, String channelName, String notice) {
        // Both callbacks ignore the reply.
        ServerApi.pushCallStatus(inviteId, channelName, notice, new DataCallback<BaseModel>() {
            @Override
            public void onResult(BaseModel result, boolean success) {
            }

            @Override
            public void onStringResult(String result, boolean success) {

            }
        });

    }


    /**
     * Stops the invite, reports the end using msgId and sends the peer a canceled record (code 1).
     */
    public void cancelCall(String inviteId, String channelId, String msgId) {
        AgoraManager.getInstance().stopInvite(inviteId, channelId);
        sendCallCloseNotice(inviteId, msgId, "单发：取消呼叫。");
        sendCallResult(1);
    }


    /**
     * 发送通话相关结果(已取消/已拒绝)消息给对方
     *
     * @param code 1：已取消;2：已拒绝
     */
    public void sendCallResult(int code) {
        // The content joins the call-type label with canceled for code 1 or refused for any other
        // code. For example, callType 1 with code 2 gives the voice label followed by refused.
        if (!TextUtils.isEmpty(peerId)) {
            if (BaseApplication.imClient == null) return;
            String localId = String.valueOf(sessionId);
            String remoteId = peerId;
            String remoteName = peerName;
            String remoteIcon = selfAvatar;
            String fromId = UserPreference.getId();
            String content = (callType == 1 ? context.getString(R.string.voice_call) : context.getString(R.string.video_call))
                    + (code == 1 ? context.getString(R.string.canceled) : context.getString(R.string.refused));
            SendMessageParam messageParam = new SendMessageParam(localId, remoteId, remoteName, remoteIcon,
                    fromId, content, 1);
            // For VIP users, MessageArrive is posted only after the IM client confirms the send.
            // Other users send without a callback, and the event is posted right away.
            if (UserPreference.isVip()) {
                BaseApplication.imClient.sendMessage(messageParam, new MessageInterceptCallback() {
                    @Override
                    public void onSuccess(MessageInterceptBean messageInterceptBean) {
                        EventBus.getDefault().post(new MessageArrive(String.valueOf(sessionId)));
                    }

                    @Override
                    public void onFailure(int code, String message) {
                    }
                });
            } else {
                BaseApplication.imClient.sendMessage(messageParam);
                EventBus.getDefault().post(new MessageArrive(String.valueOf(sessionId)));
            }
        }
    }


    /**
     * Stops the invite, leaves the channel and closes the screen with result 1. It then reports
     * the end, sends the refused record (code 2) and passes the own id and msgId to blockCaller.
     */
    public void refuseCall(String inviteId, String channelId, final String msgId) {
        AgoraManager.getInstance().refuseInvite(inviteId, channelId);
        AgoraManager.getInstance().leaveChannel(inviteId, "单收：拒绝对方的呼叫");
        view.finishActivity(1);
        sendCallCloseNotice(inviteId, msgId, "单收：拒绝对方的呼叫。");
        sendCallResult(2);
        String msgFromId = UserPreference.getId();
        reportCallEnd(msgFromId, msgId);

    }

    /**
     * 4 shows the refused tip and closes with 2. 3 opens the call screen with event.name as the
     * invite id and closes this one. 0 schedules a failure tip. 2 closes with 1. 1 shows the
     * inviting tip. 5 stops the invite music and shows the canceled tip. Codes 4 and 5 pick the
     * voice text when callType is 1.
     */
    public void onAgoraEvent(AgoraEvent event) {
        if (event == null) return;
        switch (event.code) {
            case 4:
                AgoraManager.getInstance().leaveChannel(event.name, "单发：对方拒绝了呼叫");
                if (callType == 1) {
                    view.showTip(context.getString(R.string.video_invite_refused2));
                } else {
                    view.showTip(context.getString(R.string.video_invite_refused));
                }
                view.finishActivity(2);
                break;
            case 3:
                Navigator.navigateToVideoChat(new RouteParams.VideoChatParams(sessionId, peerId, selfAvatar, peerName, event.name, peerAvatar, callType, false));
                ActivityStackUtil.finishActivity(VideoInviteActivity.class);
                break;
            case 0:
                AgoraManager.getInstance().leaveChannel(event.name, "单发：发起视频呼叫失败");
                // The failure tip and close wait 50000 ms on a Handler bound to the calling
                // thread's Looper. The view is checked again when it runs.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (view != null) {
                            view.showTip(context.getString(R.string.video_invite_failed));
                            view.finishActivity(2);
                        }
                    }
                }, 50000);
                break;
            case 2:
                AgoraManager.getInstance().leaveChannel(event.name, "取消已经发起的呼叫");
                view.finishActivity(1);
                break;
            case 1:
                view.showTip(context.getString(R.string.video_inviting));
                break;
            case 5:
                CommonUtils.stopInviteMusic();
                if (callType == 1) {
                    view.showTip(context.getString(R.string.video_invite_canceled2));
                } else {
                    view.showTip(context.getString(R.string.video_invite_canceled));
                }
                view.finishActivity(2);
                break;
            default:
                break;
        }
    }

    /**
     * Opens the first camera that faces front. If none does, camera stays null and startPreview
     * does nothing.
     */
    private void openCamera() {
        int numberOfCameras = Camera.getNumberOfCameras();
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        for (int i = 0; i < numberOfCameras; i++) {
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                camera = Camera.open(i);
                break;
            }
        }
    }

    private void startPreview() {
        if (camera != null) {
            // A failed setPreviewDisplay is only logged, and the orientation and preview start
            // still run.
            try {
                camera.setPreviewDisplay(view.getPreviewHolder());
            } catch (IOException e) {
                e.printStackTrace();
            }
            camera.setDisplayOrientation(90);
            camera.startPreview();
        }
    }

    /**
     * Clearing the field after release lets stop run more than once without touching a released
     * camera.
     */
    private void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    private void sendCallCloseNotice(final String inviteId, final String msgId, final String reason) {
        // Reports the end through endCall with msgId in the channel slot. Either callback then
        // leaves the inviteId channel, appending a success or failure marker to the reason.
        ServerApi.endCall(msgId, UserPreference.getId(), new DataCallback<VideoStop>() {
            @Override
            public void onResult(VideoStop result, boolean success) {
                AgoraManager.getInstance().leaveChannel(inviteId, reason + "回调callclose成功");
            }

            @Override
            public void onStringResult(String result, boolean success) {
                AgoraManager.getInstance().leaveChannel(inviteId, reason + "回调callclose失败");
            }
        });
    }

    private void reportCallEnd(String userId, String bizId) {
        // Sends the user id and msgId to blockCaller, and the reply is ignored.
        ServerApi.blockCaller(userId, bizId, new DataCallback<VideoStop>() {
            @Override
            public void onResult(VideoStop result, boolean success) {
            }

            @Override
            public void onStringResult(String result, boolean success) {
            }
        });
    }
}
