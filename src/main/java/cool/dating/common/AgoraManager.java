/*
 * Wraps the Agora signaling client and the RTC media engine in a lazily created singleton that
 * places, answers and ends calls, joins and leaves channels, and renders local and remote video.
 * Callers drive calls outward through methods such as startInvite, joinChannel, leaveChannel and
 * the preview methods. The signaling SDK reports back through signalCallback and the media engine
 * through rtcEventHandler. Both turn SDK callbacks into AgoraEvent or AgoraMediaEvent posts on the
 * default EventBus, where UI code picks them up. Static state (both SDK handles, the login failure
 * counter and shortChannelId) is shared by all these paths. The SDK handles are set only by the
 * constructor, so they stay null until getInstance has run once.
 */
package cool.dating.common;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import cool.app.R;
import cool.qmuh.kbj.base.BaseApplication;
import cool.qmuh.kbj.data.model.AgoraChannelKey;
import cool.qmuh.kbj.data.model.AgoraParams;
import cool.qmuh.kbj.data.model.AgoraToken;
import cool.qmuh.kbj.data.model.BaseModel;
import cool.qmuh.kbj.data.model.InviteEvent2;
import cool.qmuh.kbj.data.model.PurchaseHowMoneyDionmads;
import cool.qmuh.kbj.data.preference.DataPreference;
import cool.qmuh.kbj.data.preference.SaveVideoInvitePreference;
import cool.qmuh.kbj.data.preference.UserPreference;
import cool.qmuh.kbj.event.AgoraEvent;
import cool.qmuh.kbj.event.AgoraMediaEvent;
import cool.qmuh.kbj.parcelable.ListParcelable;
import cool.qmuh.kbj.parcelable.VideoInviteParcelable;
import cool.qmuh.kbj.ui.login.LoginNewActivity;
import cool.qmuh.kbj.ui.video.VideoInviteActivity;
import cool.qmuh.app.prefix.AppConfig;
import cool.chat.helper.Navigator;
import cool.chat.helper.RouteParams;
import cool.qmuh.kbj.data.api.DataCallback;
import cool.qmuh.kbj.data.api.ServerApi;

import com.online.library.util.ActivityJumper;
import com.online.library.util.FileUtils;
import com.online.library.util.JsonUtils;
import com.online.library.util.LogUtil;
import com.online.library.util.NotificationHelper;

import io.agora.AgoraAPIOnlySignal;
import io.agora.IAgoraAPI;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds no per-instance call state; everything a call needs lives in the static fields below or is
 * passed in by the caller.
 */
public class AgoraManager {

    /**
     * Channel tag attached to every uploadLog call. startInvite sets it to the last six characters
     * of an outgoing channel id, and onInviteReceived sets it to the first six of an incoming one.
     * For "abcdef123456" those give "123456" and "abcdef". It keeps its initial value until one of
     * them runs.
     */
    static String shortChannelId = "123456";

    /**
     * Media engine created in the constructor; every video, audio and RTC join or leave call goes
     * through it.
     */
    private static RtcEngine rtcEngine;
    /**
     * Signaling client created in the constructor with signalCallback attached, so all invite and
     * message callbacks arrive on that object.
     */
    private static AgoraAPIOnlySignal signalApi;
    private static AgoraManager instance;
    /**
     * Only onLoginFailed changes this value, adding one each time; it caps automatic login
     * retries.
     */
    private static int loginFailCount = 0;//登录失败次数

    /**
     * Builds the signaling client first and registers its callback before creating the RTC engine,
     * then sets channel profile 0 and client role 1 on the engine before any join.
     */
    private AgoraManager() {
        signalApi = AgoraAPIOnlySignal.getInstance(BaseApplication.getAppContext(), AppConfig.appKey);
        signalApi.callbackSet(signalCallback);
        //rtcEngine
        try {
            rtcEngine = RtcEngine.create(BaseApplication.getAppContext(), AppConfig.appKey, rtcEventHandler);
        } catch (Exception e) {
            e.printStackTrace();
        }
        rtcEngine.setChannelProfile(0);

        //设置角色
        rtcEngine.setClientRole(1);

        // Creates the media log file if it is absent and hands its path to the engine, so engine
        // logs go to external app storage beside the signaling log written by onLog.
        File appDir2 =
                new File(FileUtils.getExternalFilesDirPath(Environment.DIRECTORY_PICTURES) + File.separator);
        File logFile2 = new File(appDir2.getAbsoluteFile() + "agoraMeiTi" + ".txt");
        if (!logFile2.exists()) {
            try {
                logFile2.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        String path2 = logFile2.getAbsolutePath();
        rtcEngine.setLogFile(path2);
        // Logs both SDK versions once, at construction.
        Log.e("AAAAAAA", RtcEngine.getSdkVersion() + "" + signalApi.getSdkVersion());
    }

    /**
     * The unlocked first check skips locking once the instance exists. The second check inside the
     * lock stops two threads that both saw null from each building a manager, which would recreate
     * the shared SDK handles.
     */
    public static AgoraManager getInstance() {
        if (instance == null) {
            synchronized (AgoraManager.class) {
                if (instance == null) {
                    instance = new AgoraManager();
                }
            }
        }
        return instance;
    }

    /**
     * 登录信令系统
     */
    public void loginSignal() {
        // Does nothing when the client is missing or reports status 2. Otherwise it fetches a
        // signaling token from the server and logs in with the stored account only when that token
        // is non-empty. A server error string is only logged, with no retry.
        if (signalApi != null && signalApi.getStatus() != 2) {
            ServerApi.getSignalingKey(new DataCallback<AgoraToken>() {
                @Override public void onResult(AgoraToken agoraToken, boolean fromCached) {
                    if (agoraToken != null) {
                        //获取token
                        String token = agoraToken.getToken();
                        if (!TextUtils.isEmpty(token)) {
                            signalApi.login(AppConfig.appKey, UserPreference.getAccount(), token, 0, null);
                        }
                    }
                }
                @Override public void onStringResult(String content, boolean fromCached) {
                    LogUtil.log("AAAAAA","onError: -------------------"+content+"---------------------"+fromCached);
                }
            });
        }
    }

    /**
     * 登出信令
     */
    public void logout() {
        // Calls logout only while isOnline reports 1, so repeated calls after going offline are
        // no-ops.
        if(signalApi.isOnline()==1){
            signalApi.logout();
        }
    }

    /**
     * 开始呼叫
     */
    public void startInvite(String channelId, String accountId,String extra) {
        // channelId must have at least six characters, or substring throws
        // StringIndexOutOfBoundsException before the invite is sent. For example, "chan987654"
        // stores "987654" as the log tag.
        shortChannelId = channelId.substring(channelId.length() - 6, channelId.length());
        LogUtil.log("AAAAAA","startInvite: shipinyaoiqng-------"+channelId+"---"+accountId+"--"+extra);
        signalApi.channelInviteUser2(channelId, accountId,extra);
    }

    /**
     * 停止呼叫
     */
    public void stopInvite(String channelId, String accountId) {
        LogUtil.log("AAAAAA","stopInvite");
        // Cancels an outgoing invite; the SDK later reports it through onInviteEndByMyself, which
        // posts event type 2.
        signalApi.channelInviteEnd(channelId, accountId, 0);
    }

    /**
     * 接听电话（只给被呼叫方调用）
     */
    public void acceptInvite(String channelId, String accountId) {
        LogUtil.logWithTag("AAAAAAA","acceptInvite");
        // Accepts an incoming invite; handleVideoChatInvite calls this after the server approves
        // an auto-answered call.
        signalApi.channelInviteAccept(channelId, accountId, 0,"");
    }

    /**
     * 拒绝接听
     */
    public void refuseInvite(String channelId, String accountId) {
        // Declines an incoming invite with code 0 and no extra payload.
        signalApi.channelInviteRefuse(channelId, accountId, 0,null);
    }

    /**
     * 发消息
     */
    public void sendMessage(String accountId, String msg) {
        // Sends a peer-to-peer message; success and failure come back as event types 8 and 9 from
        // the callbacks below.
        signalApi.messageInstantSend(accountId, 0, msg, "0");
    }

    /**
     * 加入频道
     */
    public void joinChannel(String channelId) {
        // Joins the signaling channel at once, but joins the RTC channel only after the server
        // returns a channel key. The RTC uid is UserPreference.getId() parsed as an int, so a
        // non-numeric id throws NumberFormatException inside the callback. A null response or an
        // empty key only uploads a log and leaves the signaling channel joined.
        LogUtil.log("AAAAAA","joinChannel");
        signalApi.channelJoin(channelId);
        ServerApi.getChannelKey(channelId, new DataCallback<AgoraChannelKey>() {
            @Override public void onResult(AgoraChannelKey object, boolean fromCached) {
                //获取token
                if (object != null) {
                    String channelKey = object.getKey();
                    if (!TextUtils.isEmpty(channelKey)) {
                        rtcEngine.joinChannel(channelKey, channelId, null, Integer.parseInt(UserPreference.getId()));
                    } else {
                        uploadLog("加入指定频道错误:channelID="+channelId+"-channelKey=null", shortChannelId);
                    }
                } else {
                    uploadLog("加入指定频道错误:channelID="+channelId+"-agoraChannelKey=null", shortChannelId);
                }
            }

            // A server error backs out of the signaling channel joined above, so the user is not
            // left in signaling with no media session.
            @Override public void onStringResult(String content, boolean fromCached) {
                signalApi.channelLeave(channelId);
            }
        });
    }

    /**
     * 离开频道
     */
    public void leaveChannel(String channelId, String accountId) {
        // Leaves signaling and RTC and stops the camera preview in one step; accountId only goes
        // into the uploaded log text.
        uploadLog("leaveChannel=离开频道:Channel="+channelId+""+accountId, shortChannelId);
        LogUtil.log("AAAAAA",channelId+"");
        signalApi.channelLeave(channelId);
        rtcEngine.leaveChannel();
        rtcEngine.stopPreview();
    }

    /**
     * Enables video with profile 50 and fills the container with a new renderer view bound to the
     * local stream (uid 0), then starts the preview. Each call adds another view to the container,
     * so callers should call it once per layout.
     */
    public void startLocalPreview(Context context, FrameLayout frameLayout) {
        rtcEngine.setVideoProfile(50, true);
        rtcEngine.enableVideo();
        SurfaceView surfaceView = RtcEngine.CreateRendererView(context);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        frameLayout.addView(surfaceView, lp);
        rtcEngine.setupLocalVideo(new VideoCanvas(surfaceView, VideoCanvas.RENDER_MODE_HIDDEN, 0));
        rtcEngine.startPreview();
    }

    /**
     * The int passed as channelId is used as the remote user id for the canvas and as the view
     * tag. The early return keeps a container that already holds a view from getting a second
     * renderer when the first-frame event fires more than once.
     */
    public void startRemoteVideo(Context context, FrameLayout frameLayout, int channelId) {
        LogUtil.log("AAAAAA",channelId+"");
        LogUtil.log("AAAAAA",channelId+"");
        if (frameLayout.getChildCount() >= 1) {
            return;
        }
        SurfaceView surfaceView = RtcEngine.CreateRendererView(context);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        frameLayout.addView(surfaceView, lp);
        rtcEngine.setupRemoteVideo(new VideoCanvas(surfaceView, VideoCanvas.RENDER_MODE_HIDDEN, channelId));
        surfaceView.setTag(channelId);
    }

    /**
     * Toggles between front and rear cameras on the running engine.
     */
    public void switchCamera() {
        rtcEngine.switchCamera();
    }

    /**
     * Stops sending local audio without leaving the channel; unmuteAudio undoes it.
     */
    public void muteAudio() {
        rtcEngine.muteLocalAudioStream(true);
    }

    public void unmuteAudio() {
        rtcEngine.muteLocalAudioStream(false);
    }

    /**
     * 声网通信回调
     */
    private IAgoraAPI.ICallBack signalCallback = new IAgoraAPI.ICallBack() {
        // Reconnect, login-success and reconnected callbacks only log; UI state is driven by the
        // event posts in the handlers further down.
        @Override public void onReconnecting(int eCount) {
            LogUtil.log("AAAAAA",""+eCount+"]");
        }

        @Override public void onReconnected(int fd) {
            LogUtil.log("AAAAAA","");
        }

        @Override public void onLoginSuccess(int uid, int fd) {
            LogUtil.log("AAAAAA","");
        }

        // Code 103 is the existing comment's "logged in elsewhere" case. It sends the user to the
        // login screen, clears every notification and logs the signaling client out.
        @Override public void onLogout(int ecode) {
            LogUtil.log("AAAAAA","" + ecode+"]");
            //ecode=103  在其他地方登录
            if(103==ecode){
                ActivityJumper.getInstance()
                        .startActivityWithDataAndFinish(BaseApplication.getAppContext(), LoginNewActivity.class,
                                new ListParcelable(1));
                NotificationHelper.getInstance(DateUtils.appContext).cancelAll();
                getInstance().logout();
            }
        }

        // Retries login on the first three failures only. The count goes to 1, 2 and 3 with a
        // retry each time; at 4 or above it returns. A successful login leaves the count
        // unchanged.
        @Override public void onLoginFailed(int ecode) {
            LogUtil.log("AAAAAA","" + ecode+"]");
            loginFailCount =loginFailCount +1;
            //重新登录次数限制
            if(loginFailCount>=4){
                return;
            }
            loginSignal();
        }

        @Override public void onChannelJoined(String channelID) {
            LogUtil.log("AAAAAA","onChannelJoined::加入频道成功--->"+"[channel:" + channelID+"]");
        }

        // Posts event type 6 and an InviteEvent2 so both kinds of subscriber can tear down a call
        // whose signaling channel could not be joined, and uploads the error code.
        @Override public void onChannelJoinFailed(String channelID, int ecode) {
            LogUtil.log("AAAAAA","声网信令回调::onChannelJoined::加入频道成功"+"-->[channelID:" + channelID+"]");
            uploadLog("加入频道失败:channelID="+channelID+""+ecode, shortChannelId);
            AgoraEvent agoraEvent = new AgoraEvent();
            agoraEvent.setEventType(6);
            EventBus.getDefault().post(agoraEvent);
            EventBus.getDefault().post(new InviteEvent2());
        }

        // Posts event type 7 on every signaling channel leave, whatever ecode reports.
        @Override public void onChannelLeaved(String channelID, int ecode) {
            LogUtil.log("AAAAAA","声网信令回调::onChannelLeaved::离开频道"+"-->[channelID:" + channelID + ",ecode:" + ecode+"]");
            AgoraEvent agoraEvent = new AgoraEvent();
            agoraEvent.setEventType(7);
            EventBus.getDefault().post(agoraEvent);
        }

        @Override public void onChannelUserJoined(String account, int uid) {
            LogUtil.log("AAAAAA","声网信令回调::onChannelUserJoined::有新用户加入频道"+"-->[account:" + account+"]");
        }

        @Override public void onChannelUserLeaved(String account, int uid) {
            LogUtil.log("AAAAAA","声网信令回调::onChannelUserLeaved::有用户离开频道"+"-->[account:" + account+"]");
        }

        // User list, user count, presence and attribute callbacks are intentionally empty.
        @Override public void onChannelUserList(String[] accounts, int[] uids) {
        }

        @Override
        public void onChannelQueryUserNumResult(String channelID, int ecode, int num) {
        }

        @Override public void onChannelQueryUserIsIn(String channelID, String account, int isIn) {
        }

        @Override public void onChannelAttrUpdated(String channelID, String name, String value, String type) {
        }

        @Override
        public void onInviteReceived(String channelID, String account, int uid, String extra) {
            // Handles an incoming call. Empty or unparseable extra falls back to an all-zero
            // AgoraParams, which gives inviteType 0 and the notification path. inviteType 1 is
            // answered automatically through the server. Any other type shows a notification and,
            // if a send time is present, the invite screen.
            LogUtil.log("AAAAAA",""+channelID + ",account:" + account + ",extra:" + extra+"]");
            //保存频道id 用于日志上传
            if (channelID != null) {
                // Keeps the first six characters, or the whole id when it is six or fewer. For
                // example, "xyz98765" becomes "xyz987" and "abc" stays "abc".
                shortChannelId = channelID.length() > 6 ? channelID.substring(0, 6) : channelID;
            }
            AgoraParams agoraParams = new AgoraParams(0, "", "", 0, 0, 0);
            if (!TextUtils.isEmpty(extra)) {
                AgoraParams parsedParams = JsonUtils.fromJson(extra, AgoraParams.class);
                if (parsedParams != null) {
                    agoraParams = parsedParams;
                }
            }
            int inviteType = agoraParams.getInviteType();
            //重置未接来电标识
            DataPreference.saveNoSeeVideo(false);
            if (inviteType == 1) {
                // Locks this callback object so two auto-answer invites cannot build and dispatch
                // their params at the same moment.
                synchronized (this) {
                    RouteParams.VideoChatParams params =
                            new RouteParams.VideoChatParams(agoraParams.getuId(), account, agoraParams.getImgageUrl(),
                                    agoraParams.getNickname(), channelID, "", agoraParams.getType(), false);
                    handleVideoChatInvite(params);
                }
            } else {
                // When CommonUtils.isTopActivity("Video") is true, the invite is ignored here
                // entirely: no notification, no invite screen, no ringing.
                if (!CommonUtils.isTopActivity("Video")) {
                    // currentTime is only read in the log line below; it does not affect which
                    // branch runs.
                    long currentTime = CommonUtils.getNetworkTime();
                    showInviteNotification(agoraParams,account,channelID);
                    LogUtil.log("AAAAAA","声网收到对方且开始播放音乐:::agoraParams.getTime()="+agoraParams.getTime()+"--currentTime="+currentTime+"--Long.valueOf(agoraParams.getTime())="+Long.valueOf(agoraParams.getTime())+"Math.abs(currentTime - Long.valueOf(agoraParams.getTime()))="+Math.abs(currentTime - Long.valueOf(agoraParams.getTime())));
                    // A time of 0, as in the default params, stops after the notification, with no
                    // invite screen, music or screen wake.
                    if (agoraParams.getTime() != 0) {
                        if (UserPreference.isReception() == 1) {
                            SaveVideoInvitePreference saveVideoInvitePreference =
                                    new SaveVideoInvitePreference(channelID, true, agoraParams.getuId(), account, agoraParams.getNickname(),
                                                    agoraParams.getImgageUrl(), agoraParams.getType(), 0,
                                                    agoraParams.getVideoUrl());
                        }
                        RouteParams.VideoInviteParams videoInviteParams = new RouteParams.VideoInviteParams(channelID, true,
                                agoraParams.getuId(),
                                account, agoraParams.getNickname(), agoraParams.getImgageUrl(),
                                agoraParams.getType(), 0, agoraParams.getVideoUrl());
                        Navigator.navigateToVideoInvite(videoInviteParams);

                        //播放音乐
                        CommonUtils.playStartMusic();
                        //亮屏
                        wakeUpScreen(BaseApplication.getAppContext());
                    }
                }
            }
        }

        /**
         * 显示消息通知
         */
        private void showInviteNotification(AgoraParams agoraParams,String account,String channelID) {
            // Clears all existing notifications first, then shows this one under id 100, so only
            // the latest invite notification stays visible.
            if (agoraParams != null) {
                String userName = agoraParams.getNickname();
                String userId = agoraParams.getuId() + "";
                Context context = BaseApplication.getAppContext();
                NotificationHelper.getInstance(context).cancelAll();
                String title = userName;
                String content = userName + " 邀请您一起视频...";
                // Type 1 switches the content text to the voice wording; any other type keeps the
                // video wording.
                if(agoraParams.getType()==1){
                    content = userName + " 邀请您一起语音...";
                }
                Intent intent = new Intent(context, VideoInviteActivity.class);
                VideoInviteParcelable videoInviteParcelable = new VideoInviteParcelable(true, agoraParams.getuId(),
                        account, agoraParams.getNickname(), agoraParams.getImgageUrl(),
                        agoraParams.getType(), 0, agoraParams.getVideoUrl());
                videoInviteParcelable.setChannelId(channelID);
                if (userId.length() > 0) {
                    intent.putExtra("intent_key_common_parcelable", videoInviteParcelable);
                }
                // The ticker names the support description string instead of the nickname when the
                // user id is "10000". Tapping opens VideoInviteActivity with the invite parcelable
                // through a FLAG_UPDATE_CURRENT pending intent.
                NotificationHelper.getInstance(context).setTicker(
                        context.getString(R.string.chat_new_msg_received,
                                userId.equals("10000") ? context.getString(R.string.kefu_desc) : userName))
                        .setIcon(R.mipmap.ic_launcher).setTitle(title).setContent(content)
                        .setWhen(System.currentTimeMillis()).setDefaults()
                        .setContentIntent(0, intent,
                                PendingIntent.FLAG_UPDATE_CURRENT)
                        .show(100);
            }
        }

        private void handleVideoChatInvite(final RouteParams.VideoChatParams params) {
            // Asks the server whether this call may be answered, passing the type, user id and
            // "2". The chat screen opens and the invite is accepted only when getRemoteStatus() is
            // 1. Any other status or an error string does nothing, so the invite is neither
            // accepted nor refused here.
            ServerApi.callAnswer(String.valueOf(params.type), String.valueOf(params.guid), "2",
                    new DataCallback<PurchaseHowMoneyDionmads>() {
                        @Override public void onResult(PurchaseHowMoneyDionmads model, boolean fromCached) {
                            if (model.getRemoteStatus() == 1) {
                                Navigator.navigateToVideoChat(params);
                                getInstance().acceptInvite(params.channelId,params.account);
                            }
                        }

                        @Override public void onStringResult(String errorMessage, boolean fromCached) {
                        }
                    });
        }


        @Override
        public void onInviteReceivedByPeer(String channelID, String account, int uid) {
            // Posts event type 1 once the callee's client has the invite, before any answer.
            LogUtil.log("AAAAAA","声网信令回调::onInviteReceivedByPeer::远端已收到呼叫邀请"+"-->[channelID:" + channelID + ",account:" + account+"]");
            AgoraEvent agoraEvent = new AgoraEvent();
            agoraEvent.setEventType(1);
            EventBus.getDefault().post(agoraEvent);
        }

        // Posts event type 3 with channel and account so the caller can move into the call with
        // the right ids.
        @Override public void onInviteAcceptedByPeer(String channelID, String account, int uid, String extra) {
            LogUtil.log("AAAAAA",""+channelID + ",account:" + account+"]");
            AgoraEvent agoraEvent = new AgoraEvent();
            agoraEvent.setEventType(3);
            agoraEvent.setChannelId(channelID);
            agoraEvent.setAccount(account);
            EventBus.getDefault().post(agoraEvent);
        }

        // Posts event type 4 with channel and account when the callee declines.
        @Override public void onInviteRefusedByPeer(String channelID, String account, int uid, String extra) {
            LogUtil.log("AAAAAA",""+channelID + ",account:" + account+"]");
            AgoraEvent agoraEvent = new AgoraEvent();
            agoraEvent.setEventType(4);
            agoraEvent.setChannelId(channelID);
            agoraEvent.setAccount(account);
            EventBus.getDefault().post(agoraEvent);
        }

        //主动呼叫失败
        @Override public void onInviteFailed(String channelID, String account, int uid, int ecode, String extra) {
            // Posts event type 0 with the callee account and uploads the error code with the extra
            // payload.
            LogUtil.log("AAAAAA",""+channelID + ",account:" + account + ",ecode:" + ecode+"]");
            AgoraEvent agoraEvent = new AgoraEvent();
            agoraEvent.setEventType(0);
            agoraEvent.setChannelId(channelID);
            //被叫人
            agoraEvent.setAccount(account);
            EventBus.getDefault().post(agoraEvent);
            uploadLog("主动发起呼叫失败:channelID="+channelID+""+ecode+"-extra="+extra,shortChannelId);
        }

        @Override public void onInviteEndByPeer(String channelID, String account, int uid, String extra) {
            // Posts event type 5 and also an AgoraMediaEvent(2, 0), the same media event
            // onUserOffline posts, with uid 0, so media subscribers close the call too.
            uploadLog("对方取消呼叫邀请:channelID="+channelID+"-extra="+extra+"-------对比channelId="+channelID,shortChannelId);
            LogUtil.log("AAAAAA","声网信令回调::onInviteEndByPeer::对方已结束呼叫"+"-->[channelID:" + channelID + ",account:" + account + ",extra:" + extra+"]");
            AgoraEvent agoraEvent = new AgoraEvent();
            agoraEvent.setEventType(5);
            agoraEvent.setChannelId(channelID);
            agoraEvent.setAccount(account);
            EventBus.getDefault().post(agoraEvent);
            EventBus.getDefault().post(new AgoraMediaEvent(2, 0));
        }

        @Override public void onInviteEndByMyself(String channelID, String account, int uid) {
            // Posts event type 2 when this side ended its own invite, for example after
            // stopInvite.
            LogUtil.log("AAAAAA","声网信令回调::onInviteEndByMyself::本地结束挂断呼叫"+"-->[channelID:" + channelID + ",account:" + account+"]");
            AgoraEvent agoraEvent = new AgoraEvent();
            agoraEvent.setEventType(2);
            agoraEvent.setChannelId(channelID);
            agoraEvent.setAccount(account);
            EventBus.getDefault().post(agoraEvent);
        }

        @Override public void onInviteMsg(String channelID, String account, int uid, String msgType, String msgName,
                String msgData) {
        }

        @Override
        public void onMessageSendError(String messageID, int ecode) {
            // Posts event type 9 with no message id, so subscribers cannot tell which send failed.
            LogUtil.log("AAAAAA",""+messageID + ",ecode:" + ecode+"]");
            AgoraEvent agoraEvent = new AgoraEvent();
            agoraEvent.setEventType(9);
            EventBus.getDefault().post(agoraEvent);
        }

        @Override
        public void onMessageSendProgress(String s, String s1, String s2, String s3) {
        }

        @Override public void onMessageSendSuccess(String messageID) {
            // Posts event type 8 with no message id attached.
            LogUtil.log("AAAAAA","声网信令回调::onMessageSendSuccess::消息发送成功"+"-->[messageID:" + messageID+"]");
            AgoraEvent agoraEvent = new AgoraEvent();
            agoraEvent.setEventType(8);
            EventBus.getDefault().post(agoraEvent);
        }

        @Override public void onMessageAppReceived(String s) {
        }

        @Override public void onMessageInstantReceive(String account, int uid, String msg) {
            // Posts event type 10 carrying the message text; the sender account is only logged.
            LogUtil.log("AAAAAA",""+account + ",msg:" + msg+"]");
            AgoraEvent agoraEvent = new AgoraEvent();
            agoraEvent.setEventType(10);
            agoraEvent.setMessage(msg);
            EventBus.getDefault().post(agoraEvent);
        }

        @Override public void onMessageChannelReceive(String channelID, String account, int uid, String msg) {
            // Channel messages are only logged; nothing is posted for them.
            LogUtil.log("AAAAAA","声网信令回调::onMessageChannelReceive::收到频道消息"+"-->[channelID:" + channelID + ",account:" + account + ",msg:" + msg+"]");
        }

        @Override public void onInvokeRet(String callID, String err, String resp) {
        }

        @Override public void onMsg(String fromAccount, String fromChannelID, String msg) {
        }

        @Override public void onUserAttrResult(String account, String name, String value) {
        }

        @Override public void onUserAttrAllResult(String account, String value) {
        }

        @Override public void onError(String name, int ecode, String desc) {
            // Uploads every signaling error except codes 18 and 208. Code 1003 also re-runs
            // loginSignal, and this path does not touch loginFailCount, so it is not capped.
            LogUtil.log("AAAAAA",""+name+"]");
            if(ecode!=18 && ecode!=208){
                uploadLog(""+ecode+""+desc, shortChannelId);
            }
            //登录错误
            if(1003 == ecode){
                loginSignal();
            }
        }

        @Override public void onQueryUserStatusResult(String name, String status) {
            LogUtil.log("AAAAAA","用户账号名称=" + name +""+ status);
        }

        @Override public void onDbg(String title, byte[] buf) {
        }

        @Override public void onBCCall_result(String callID, String err, String resp) {
        }

        @Override public void onLog(String txt) {
            // Appends each SDK log line to the signaling log file, creating the file if needed.
            // The writer is opened and closed per line, so each line is on disk before the next
            // callback.
            LogUtil.log("AAAAAA",""+txt+"]");

            //SD卡：
            File appDir =
                    new File(FileUtils.getExternalFilesDirPath(Environment.DIRECTORY_PICTURES) + File.separator);
            File logFile = new File(appDir.getAbsoluteFile() + "agoraXinLing" + ".txt");
            if (!logFile.exists()) {
                try {
                    logFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            try {
                // 写入到文件
                FileWriter fw = new FileWriter(logFile, true);
                fw.write(txt + "\r\n");
                fw.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * rtc 回调
     */
    private IRtcEngineEventHandler rtcEventHandler = new IRtcEngineEventHandler() {
        // Posts AgoraMediaEvent(1, 0) once the RTC join succeeds, after joinChannel got a key.
        @Override public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            super.onJoinChannelSuccess(channel, uid, elapsed);
            LogUtil.log("AAAAAA"," onJoinChannelSuccess==进入频道成功，此处开启视频轮询");
            EventBus.getDefault().post(new AgoraMediaEvent(1,0));
        }
        @Override public void onError(int err) {
            super.onError(err);
            // Every RTC error is logged, but only err 1003 re-runs signaling login and uploads the
            // code; other RTC errors are neither retried nor uploaded.
            LogUtil.logWithTag("AAAAAAA", "onError:=== " + err);
            //登录错误
            if(1003 == err){
                LogUtil.log("AAAAAA","onError:=== " + err);
                if(1003 == err){
                    loginSignal();
                }
                if(err!=18 ){
                    uploadLog(""+err, shortChannelId);
                }
            }
        }


        // Posts AgoraMediaEvent(0, uid) on the first decoded remote frame; that uid is what
        // startRemoteVideo needs to bind a renderer.
        @Override public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
            LogUtil.log("AAAAAA","onFirstRemoteVideoDecoded");
            EventBus.getDefault().post(new AgoraMediaEvent(0, uid));
        }

        // Uploads the remote uid and reason, then posts AgoraMediaEvent(2, uid) so the UI can end
        // the call.
        @Override public void onUserOffline(int uid, int reason) {
            super.onUserOffline(uid, reason);
            LogUtil.log("AAAAAA","IRtcEngineEventHandler::onUserOffline::用户离线"+"--->[reason:" + reason+"(0:主动离开;1:掉线)]");
            //reason   0 主动  1掉线
            //原因需要有对应日志
            uploadLog("用户离线或掉线:主播ID="+uid+""+reason, shortChannelId);
            EventBus.getDefault().post(new AgoraMediaEvent(2, uid));
        }
    };

    /**
     * 亮屏
     * @param context
     */
    @SuppressLint("InvalidWakeLockTag")
    private static void wakeUpScreen(Context context) {
        //KeyguardManager管理器对象
        KeyguardManager mKeyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        //参数是LogCat里用的Tag
        KeyguardManager.KeyguardLock mKeyguardLock = mKeyguardManager.newKeyguardLock("unLock");
        //禁用显示键盘锁定
        mKeyguardLock.disableKeyguard();
        //获取电源管理器对象
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // ACQUIRE_CAUSES_WAKEUP turns the screen on at acquire, so the lock is released at once
        // with no timeout; the keyguard is disabled just before so the invite screen shows over
        // the lock screen.
        PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP |
                PowerManager.SCREEN_DIM_WAKE_LOCK, "bright");
        //点亮屏幕
        wl.acquire();
        //释放
        wl.release();
    }

    /**
     * 日志上传
     * @param type 日志内容
     * @param channelId 当前通话频道ID
     */
    public static void uploadLog(String type,String channelId){
        // Sends the text as the content of an activity tag, with the stored user id and the given
        // channel tag and two empty fields. Both callbacks are empty, so upload failures are
        // dropped and callers never wait on it.
        ServerApi
                .setUserActiveTagWithContent(UserPreference.getId(), channelId, "", "", type,
                        new DataCallback<BaseModel>() {
                            @Override
                            public void onResult(BaseModel object, boolean fromCached) {
                            }

                            @Override
                            public void onStringResult(String content, boolean fromCached) {
                            }
                        });
    }

}
