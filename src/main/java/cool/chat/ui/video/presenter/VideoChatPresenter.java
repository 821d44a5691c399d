/*
 * Drives one active voice or video call screen. It starts local and remote video through
 * AgoraManager and reacts to the media and messaging events the view forwards. Once the remote
 * stream is up, it keeps the call alive with server heartbeats, each queued through the view's
 * runDelayed only after the previous reply. A heartbeat that reports a lost connection, an empty
 * balance or a third failure in a row leaves the channel and calls finishCall, which refreshes
 * stored balances and reports the end to the server. Chat text goes out through AgoraManager and
 * is added to the list when the send-confirmation event arrives.
 */
package cool.chat.ui.video.presenter;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.ixdadex.im.model.MessageInterceptBean;
import com.ixdadex.im.model.SendMessageParam;
import com.ixdadex.im.net.MessageInterceptCallback;
import com.online.library.dialog.AlertDialog;
import com.online.library.dialog.OnDialogClickListener;

import cool.dating.common.AgoraManager;
import cool.dating.common.CommonUtils;
import cool.dating.common.DialogUtils;
import cool.app.R;
import cool.qmuh.kbj.base.BaseApplication;
import cool.qmuh.kbj.data.api.DataCallback;
import cool.qmuh.kbj.data.api.ServerApi;
import cool.qmuh.kbj.data.model.UserBean;
import cool.qmuh.kbj.data.model.UserDetail;
import cool.qmuh.kbj.data.model.UserDetailforOther;
import cool.qmuh.kbj.data.model.VideoHeartBeat;
import cool.qmuh.kbj.data.model.VideoMsg;
import cool.qmuh.kbj.data.model.VideoStop;
import cool.qmuh.kbj.data.preference.AnchorPreference;
import cool.qmuh.kbj.data.preference.BeanPreference;
import cool.qmuh.kbj.data.preference.PayPreference;
import cool.qmuh.kbj.data.preference.UserPreference;
import cool.qmuh.kbj.event.AgoraEvent;
import cool.qmuh.kbj.event.AgoraMediaEvent;
import cool.qmuh.kbj.event.UpdateChatDataEvent;
import cool.qmuh.kbj.ui.video.contract.VideoContract;

import org.greenrobot.eventbus.EventBus;

public class VideoChatPresenter {

    /**
     * Supplies the video containers, chat list, input text and delayed scheduling for the whole
     * call.
     */
    private VideoContract.InviteView view;
    private Context context;
    /**
     * Kept between heartbeats so the low-balance reminder is rebuilt only when none exists yet or
     * the previous one's dialog is gone.
     */
    private AlertDialog lessTimeDialog;
    /**
     * When false, heartbeats still run but the under-two-minutes reminder is skipped.
     */
    private boolean remindEnabled = true;

    /**
     * Used as the Agora channel key for joinChannel and every leaveChannel call, while channelName
     * is what the server requests and the IM message carry.
     */
    private String callId;
    private String nickname;
    private String channelName;
    private String receiverId;
    private int callType;
    private String avatar;
    private boolean initiator;
    /**
     * Counts consecutive heartbeats that came back as a string-only reply. It is reset to 0 by any
     * reply whose connect status is "1", and the call ends once it passes 2.
     */
    private int heartbeatFailCount = 0;

    /**
     * The context is taken from the view here, so the view must already be able to supply it.
     */
    public VideoChatPresenter(VideoContract.InviteView view, String callId, String nickname, String avatar, String
            channelName, String receiverId, int callType, boolean initiator) {
        this.view = view;
        this.context = view.getContext();
        this.callId = callId;
        this.nickname = nickname;
        this.channelName = channelName;
        this.receiverId = receiverId;
        this.callType = callType;
        this.avatar = avatar;
        this.initiator = initiator;
    }

    /**
     * The local preview is started in the view's local container before joining, so the own image
     * shows while the channel connects.
     */
    public void joinChannel() {
        AgoraManager.getInstance().startLocalPreview(this.context, view.getLocalContainer());
        AgoraManager.getInstance().joinChannel(callId);
    }

    /**
     * The event packs its kind in width and a value in height. 0 means a remote stream is ready,
     * and height is passed to startRemoteVideo. 1 clears the video view and starts the heartbeat.
     * 3 is an error whose code is in height. 2 means the peer went offline.
     */
    public void onMediaEvent(AgoraMediaEvent event) {
        if (event == null) return;
        switch (event.width) {
            case 0:
                AgoraManager.getInstance().startRemoteVideo(context, this.view.getRemoteContainer(), event.height);
                // On Android O and later, the local preview is removed and started again after the
                // remote view is attached.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                    this.view.getLocalContainer().removeAllViews();
                    AgoraManager.getInstance().startLocalPreview(context, this.view.getLocalContainer());
                }
                break;
            case 1:
                this.view.clearVideoView();
                if (view != null) {
                    // The first heartbeat is queued. Each successful reply queues the next one.
                    view.runDelayed(new Runnable() {
                        @Override
                        public void run() {
                            sendHeartbeat();
                        }
                    }, 20);

                }

                break;
            case 3:
                // The error code is appended to the text, so a height of 17 shows the error string
                // followed by 17 before the channel is left.
                view.notify(context.getString(R.string.video_error) + event.height);
                AgoraManager.getInstance().leaveChannel(callId, "视频发生错误");
                break;
            case 2:
                view.notify(context.getString(R.string.video_leave));
                AgoraManager.getInstance().leaveChannel(callId, "用户离线或掉线");
                break;
            default:
                break;
        }
    }

    public void leaveChannel() {
        AgoraManager.getInstance().switchCamera();
    }

    /**
     * Runs two requests with no ordering between them. A user-detail fetch stores the fresh
     * diamond count. endCall stores the income for anchors or the bean count for other users, then
     * leaves the channel whether the server answers with a result or a string.
     */
    public void finishCall() {
        ServerApi.getUserDetail(UserPreference.getId(), new DataCallback<UserDetailforOther>() {
            @Override
            public void onResult(UserDetailforOther result, boolean success) {
                /*调余额接口刷数据*/
                if (result != null) {
                    // Each level of the reply is checked for null, so a partial reply leaves the
                    // stored count unchanged.
                    UserDetail detail = result.getUserDetail();
                    if (detail != null) {
                        UserBean userBean = detail.getUserBean();
                        if (userBean != null) {
                            /* 更新钻石数量 */
                            PayPreference.saveDionmadsNum(userBean.getCounts());
                        }
                    }
                }
            }

            @Override
            public void onStringResult(String result, boolean success) {
            }
        });

        ServerApi.endCall(channelName, UserPreference.getId(), new DataCallback<VideoStop>() {
            @Override
            public void onResult(VideoStop result, boolean success) {
                /* 调接口保存当前收益或钻石数量 */
                if (UserPreference.isAnchor()) {
                    AnchorPreference.setIncome((int) result.getTotalIncome());
                } else {
                    BeanPreference.setBeanCount(result.getBeanCount());
                }

                // The channel is left only after the server answers, in either callback.
                AgoraManager.getInstance().leaveChannel(callId, "调callclose成功");
            }

            @Override
            public void onStringResult(String result, boolean success) {
                AgoraManager.getInstance().leaveChannel(callId, "调callclose失败");
            }
        });

    }

    /**
     * Posts a call-record message to the peer over the IM client. Its text is the voice label for
     * callType 1, or the video label otherwise, followed by the peer name. Nothing is sent without
     * a receiver id or an IM client. On success, an UpdateChatDataEvent carries the same text.
     */
    public void sendCallStatus() {
        if (!TextUtils.isEmpty(receiverId)) {
            String content = callType == 1 ? context.getString(R.string.voice_call) : context.getString(R.string.video_call);
            content += view.getPeerName();
            if (BaseApplication.imClient == null) return;
            SendMessageParam messageParam = new SendMessageParam(channelName, receiverId, nickname, avatar,
                    UserPreference.getId(), content, 1);
            // Copied into an effectively final local so the callback below can capture it.
            String finalContent = content;
            BaseApplication.imClient.sendMessage(messageParam, new MessageInterceptCallback() {
                @Override
                public void onSuccess(MessageInterceptBean messageInterceptBean) {
                    EventBus.getDefault().post(new UpdateChatDataEvent(finalContent));
                }

                @Override
                public void onFailure(int code, String message) {

                }
            });
        }
    }

    /**
     * The text is only sent here. It is added to the list when AgoraEvent code 8 arrives, and that
     * handler reads the input again, so the input must stay unchanged until then.
     */
    public void sendChatMessage(String channelName) {
        String input = view.getInputText();
        if (!TextUtils.isEmpty(input)) {
            AgoraManager.getInstance().sendMessage(channelName, input);
        } else {
            view.notify(context.getString(R.string.video_send_tip));
        }
    }

    public void onAgoraEvent(AgoraEvent event) {
        switch (event.code) {
            // Codes: 10 means a peer message, 8 means the own message was sent, 6 means the join
            // failed, 9 means the send failed, 7 closes the call screen. Other codes are
            // ignored.
            case 10:
                VideoMsg tmsg = new VideoMsg();
                tmsg.setNickname(nickname);
                // The peer's text arrives in info. It is shown under the peer nickname with type 1.
                tmsg.setMessage(event.info);
                tmsg.setType(1);
                view.addMessage(tmsg);
                // Only text containing both an opening and a closing brace also scrolls the list
                // to the bottom. Other text is added without scrolling.
                if (event.info.contains("{") && event.info.contains("}")) {
                    view.scrollChatToBottom();
                }
                break;
            case 8:
                // A stored gift content other than "0" is shown as the own message instead of the
                // input text, and the list scrolls. A null or "0" value falls back to the input
                // text without scrolling.
                if (UserPreference.getGiftsContent() != null) {

                    if (UserPreference.getGiftsContent().equals("0")) {
                        VideoMsg msg = new VideoMsg();
                        msg.setNickname(UserPreference.getNickname());
                        msg.setMessage(view.getInputText());
                        msg.setType(0);
                        view.addMessage(msg);
                        view.clearInput();
                    } else {

                        VideoMsg tmsg1 = new VideoMsg();
                        tmsg1.setNickname(UserPreference.getNickname());
                        tmsg1.setMessage(UserPreference.getGiftsContent());
                        tmsg1.setType(0);
                        view.addMessage(tmsg1);
                        view.clearInput();
                        view.scrollChatToBottom();
                    }


                } else {
                    VideoMsg msg = new VideoMsg();
                    msg.setNickname(UserPreference.getNickname());
                    msg.setMessage(view.getInputText());
                    msg.setType(0);
                    view.addMessage(msg);
                    view.clearInput();
                }

                break;
            case 6:
                view.notify(context.getString(R.string.video_join_failed));
                // A failed join leaves the channel at once, after showing the tip.
                AgoraManager.getInstance().leaveChannel(callId, "加入频道失败");
                break;
            case 9:
                view.notify(context.getString(R.string.video_send_failed));
                break;
            case 7:

                // Closing is queued through runDelayed with 1 rather than done inline, and the
                // view is checked again when the runnable runs.
                view.runDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (view != null) {
                            view.closeCall();

                        }
                    }
                }, 1);


                break;
        }
    }

    public String getTextFor(int duration) {
        // The unit of duration is whatever CommonUtils.formatDuration expects.
        return CommonUtils.formatDuration(duration);
    }

    /**
     * 通话心跳：成功后继续定时发送，连续失败超过两次则结束通话
     */
    private void sendHeartbeat() {
        // A reply with connect status "1" resets the failure count. It then ends the call if bean
        // status is "-1", or queues the next heartbeat otherwise. Any other connect status ends
        // the call. A string-only reply is retried at once, with no delay, until the failure count
        // passes 2.
        ServerApi.sendCallHeartbeat(channelName, new DataCallback<VideoHeartBeat>() {
            @Override
            public void onResult(VideoHeartBeat result, boolean success) {
                if ("1".equals(result.getConnectStatus())) {
                    heartbeatFailCount = 0;
                    if ("-1".equals(result.getBeanStatus())) {
                        view.notify(context.getString(R.string.video_balance_not_empty));
                        // The channel is left before finishCall reports the end and refreshes the
                        // balances.
                        AgoraManager.getInstance().leaveChannel(callId, "心跳包显示钻石余额不足");
                        finishCall();
                    } else {
                        if (view != null) {
                            view.runDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    sendHeartbeat();
                                }
                            }, 20);
                        }


                        // Only non-anchor users with reminders on are warned, once 120 or fewer
                        // seconds remain. For example, 150 seconds shows nothing, while 120 shows
                        // the dialog.
                        if (remindEnabled && !UserPreference.isAnchor() && result.getAvalibleSeconds() <= 120) {
                            // A null field builds and shows the dialog. An existing one is rebuilt
                            // only when its dialog is gone, so a reminder still on screen is not
                            // shown again on later heartbeats.
                            if (lessTimeDialog == null) {
                                lessTimeDialog = AlertDialog.newInstance("", context.getString(R.string.less_two_minutes), context.getString(R.string.buy), context.getString(R.string.cancel), false, new OnDialogClickListener() {
                                    @Override
                                    public void onPositiveClick(View view) {
                                        // Buy opens the diamond purchase dialog, and cancel does
                                        // nothing.
                                        DialogUtils.showPurchaseDiamondsDialog(context, 11);
                                    }

                                    @Override
                                    public void onNegativeClick(View view) {

                                    }
                                });
                                // The context must be a FragmentActivity for this cast to hold.
                                lessTimeDialog.show(((FragmentActivity) context).getSupportFragmentManager(), "alert");
                            } else if (lessTimeDialog.getDialog() == null) {
                                lessTimeDialog = null;
                                lessTimeDialog = AlertDialog.newInstance("", context.getString(R.string.less_two_minutes), context.getString(R.string.buy), context.getString(R.string.cancel), false, new OnDialogClickListener() {
                                    @Override
                                    public void onPositiveClick(View view) {
                                        DialogUtils.showPurchaseDiamondsDialog(context, 11);
                                    }

                                    @Override
                                    public void onNegativeClick(View view) {

                                    }
                                });
                                lessTimeDialog.show(((FragmentActivity) context).getSupportFragmentManager(), "alert");
                            }
                        }
                    }


                } else {
                    AgoraManager.getInstance().leaveChannel(callId, "心跳包返回码非1");
                    finishCall();
                }
            }

            @Override
            public void onStringResult(String result, boolean success) {
                // The pre-increment makes the first two failures retry, while the third one (3 >
                // 2) leaves the channel and finishes the call.
                if (++heartbeatFailCount > 2) {
                    AgoraManager.getInstance().leaveChannel(callId, "心跳包跳动异常");
                    finishCall();
                } else {
                    sendHeartbeat();
                }
            }
        });
    }

    public void setRemindEnabled(boolean remindEnabled) {
        // Turning this off stops later low-time reminders. A dialog already on screen stays.
        this.remindEnabled = remindEnabled;
    }
}
