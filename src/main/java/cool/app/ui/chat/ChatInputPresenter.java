/*
 * Runs the input side of a one-to-one chat screen. It loads and pushes the message list to the
 * view, sends text, image and voice messages, records voice clips, starts call invites, and tracks
 * whether sending is allowed. Sending is gated by canSend, which refreshIntercept sets. When
 * canSend is false, each send path opens a VIP purchase screen instead. Loaded lists go through
 * deliverMessages, which wraps them in an android.os.Message with what = 2 for the view. Voice
 * recording is driven by repeated what = 0 ticks in handleMessage, and init must run before
 * recording because it sets saveDir.
 */
package cool.app.ui.chat;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.widget.Toast;

import com.ixdadex.im.db.Message;
import com.ixdadex.im.model.MessageInterceptBean;
import cool.qmuh.kbj.data.model.ResultMessage;
import com.ixdadex.im.model.SendMessageParam;
import com.ixdadex.im.net.MessageInterceptCallback;
import com.ixdadex.im.util.ImageUtils;
import com.ixdadex.im.util.TimeUtils;
import com.online.library.util.ActivityJumper;
import com.online.library.util.FileUtils;
import com.online.library.util.ListUtils;
import com.online.library.util.LogUtil;
import com.online.library.util.ToastUtils;

import cool.app.AppConstants;
import cool.app.R;
import cool.qmuh.kbj.base.BaseApplication;
import cool.chat.helper.RouteParams.VideoInviteParams;
import cool.dating.common.InvitePurchaseHelper;
import com.online.library.util.ThreadUtils;
import cool.dating.common.VoiceManager;
import cool.qmuh.kbj.data.api.DataCallback;
import cool.qmuh.kbj.data.api.ServerApi;
import cool.qmuh.kbj.data.model.BlockBean;
import cool.qmuh.kbj.data.model.CheckStatus;
import cool.qmuh.kbj.data.model.MyInfo;
import cool.qmuh.kbj.data.model.NettyMessage;
import cool.qmuh.kbj.data.model.PurchaseHowMoneyDionmads;
import cool.qmuh.kbj.data.preference.PlatformPreference;
import cool.qmuh.kbj.data.preference.UserPreference;
import cool.qmuh.kbj.ui.pay.activity.VipActivity;
import cool.qmuh.kbj.ui.pay.activity.VipNewActivity;
import cool.qmuh.kbj.ui.photo.PhotoSelectActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ChatInputPresenter {
    /**
     * Log tag passed to LogUtil.log by refreshIntercept and sendText.
     */
    private static final String TAG = "c";
    private ChatContract.ChatView view;

    private final int pageSize = 20; //每页显示的条数
    /**
     * Peer's numeric id. It is turned into a string for the IM client and the server calls, and it
     * is compared with the VIP customer id and with 10000.
     */
    private long peerId = 0; //接收者id 消息接收方
    private int chatType;   //聊天类型
    /**
     * Last list handed to the view. onNewMessage appends to it, so it is the same list object that
     * deliverMessages may insert a greeting into.
     */
    private List<Message> messages; //消息数据源
    private Context context;
    private String peerName;
    /**
     * Checked by sendText, pickImage and sendVoiceMessage. Only refreshIntercept changes it.
     */
    private boolean canSend = true; // 是否可以发送消息，默认可以发送消息
    private int auditStatus = 0;
    private String peerAvatar = ""; // 对方头像
    private String peerExtra = ""; // 对方Extra
    private int showStatus = 0;
    /**
     * Starts true and becomes false once loadBlockStatus sees a nonzero block flag. It is never
     * set back to true here.
     */
    private boolean notBlocked = true;
    /**
     * Makes the extra handling of a list with more than two messages in handleMessage happen only
     * once for this presenter.
     */
    private boolean firstMessageFlag = true;
    /**
     * Milliseconds recorded so far. It grows by pollIntervalMs on each what = 0 tick, and
     * beginRecording and the what = 1 case reset it to zero.
     */
    private long recordDuration;
    private boolean recording;
    private boolean cancelling;
    // 录音文件路径
    private String audioPath;
    /**
     * Folder for recorded clips, ending in a separator. It is set only by init, so beginRecording
     * relies on init having run first.
     */
    private String saveDir;
    /**
     * Step, in milliseconds, that each what = 0 tick adds to recordDuration. It is also the
     * interval passed to view.showCountdown.
     */
    private final long pollIntervalMs = 250L;
    /**
     * Cleared by init when the platform fid does not match AppConstants.REQUEST_CODE_0010.
     * refreshIntercept reads it to decide whether to call setRefreshing(true) when sending is
     * blocked.
     */
    private boolean interceptEnabled = true; //是否开启拦截

    public ChatInputPresenter(ChatContract.ChatView view, String peerName, long peerId, String peerAvatar, String peerExtra, int chatType) {
        this.view = view;
        this.context = view.getContext();
        this.peerName = peerName;
        this.peerId = peerId;
        this.peerAvatar = peerAvatar;
        this.peerExtra = peerExtra;
        this.chatType = chatType;
    }


    /**
     * 查询拦截状态
     */
    private void loadPayIntercept() {
        // Asks the server for the pay intercept value for this peer. A value of 2 scrolls the view
        // to the bottom. Any other value calls setRefreshing(true), but only while canSend is
        // false.
        ServerApi.checkPayIntercept(peerId, new DataCallback<PurchaseHowMoneyDionmads>() {
            @Override
            public void onResult(PurchaseHowMoneyDionmads data, boolean fromCache) {
                final int intercept = data.getPayIntercept();

                if (intercept == 2) {
                    view.scrollToBottom();
                } else {
                    if (!canSend) {
                        view.setRefreshing(true);
                    }
                }
            }

            @Override
            public void onStringResult(String string, boolean fromCache) {
            }
        });
    }

    public void refreshIntercept(final long targetId) {
        // Sending is allowed for VIPs, anchors, peer id 10000, or when the user has turned the
        // intercept switch off. In every other case canSend becomes false.
        if (UserPreference.isVip() || UserPreference.isAnchor() || peerId == 10000
                || UserPreference.isCloseMsgInterceptSwitch()) {
            canSend = true;
            LogUtil.log(TAG, "isHaveIntercept::canSendMsg=true");
        } else { // 无法发消息
            canSend = false;
            // When intercept checking was turned off in init, the view is refreshed here, because
            // loadPayIntercept never runs in that case.
            if (!interceptEnabled) {
                view.setRefreshing(true);
            }
            LogUtil.log(TAG, "isHaveIntercept::canSendMsg=false");
        }
    }

    public void init() {
        // Only platforms whose fid equals REQUEST_CODE_0010 query the pay intercept. Every other
        // platform turns intercept checking off.
        if (PlatformPreference.getPlatformInfo().getFid().equals(AppConstants.REQUEST_CODE_0010)) {
            loadPayIntercept();
        } else {
            interceptEnabled = false;
        }
        saveDir = FileUtils.getExternalFilesDirPath(Environment.DIRECTORY_MUSIC) + File.separator;
    }

    /**
     * 释放资源
     */
    public void releaseAudio() {
        // Releases the recorder first. Playback is stopped only if something is playing, and then
        // the player is released.
        VoiceManager.getInstance().releaseRecorder();
        if (VoiceManager.getInstance().isPlaying()) {
            VoiceManager.getInstance().stopPlayback();
        }
        VoiceManager.getInstance().releasePlayer();
    }

    /**
     * 获取拉黑信息
     */
    public void loadBlockStatus() {
        ServerApi.isBlocked(String.valueOf(peerId), new DataCallback<BlockBean>() {
            @Override
            public void onResult(BlockBean data, boolean fromCache) {
                // A null result or a zero block flag leaves notBlocked as it was.
                if (data != null && data.getIsBlock() != 0) {
                    notBlocked = false;
                }
            }

            @Override
            public void onStringResult(String string, boolean fromCache) {

            }
        });
    }

    /**
     * 根据MsgType，确定聊天的消息
     */
    @SuppressWarnings("unchecked")
    public void handleMessage(android.os.Message msg) {
        // Dispatches on msg.what: 2 binds a message list, 0 is a recording tick, 1 stops the
        // recorder, 7 does nothing and 100 shows the more panel.
        switch (msg.what) {
            case 2:
                List<Message> messages1 = (List<Message>) msg.obj;
                // An empty or null list calls showRecordState(true, null) instead of binding. In
                // both cases the input is then cleared and the more panel is shown.
                if (ListUtils.isEmpty(messages1)) {
                    view.showRecordState(true, null);
                } else {
                    if (view != null) {
                        view.getAdapter().bind(messages1);
                        // The first time a list with more than two messages arrives, the QA
                        // interrupt flag for this peer is cleared and the view is refreshed.
                        if (messages1.size() > 2 && firstMessageFlag) {
                            firstMessageFlag = false;
                            UserPreference.setQAInterrupt(String.valueOf(peerId), false);
                            view.setRefreshing(true);
                        }
                    }
                }
                view.clearInput();
                view.showMore();
                break;
            case 0:
                // Ticks are ignored unless recording is true. For example, 240 ticks of 250 ms
                // reach exactly 60000, which is not over the limit, so the 241st tick, at 60250
                // ms, finishes and sends the clip.
                if (recording) {
                    recordDuration += pollIntervalMs;
                    if (recordDuration > 60 * 1000) {
                        // 超过60s 结束录音
                        finishRecording();
                    } else {
                        view.showCountdown(pollIntervalMs, 0);
                    }
                }
                break;
            case 1:
                // Stops the recorder and zeroes the duration but leaves recording unchanged, so
                // later what = 0 ticks keep counting up from zero.
                VoiceManager.getInstance().stopRecording();
                recordDuration = 0L;
                break;
            case 7:
                break;
            case 100:
                view.showMore();
                break;
        }
    }

    /**
     * 加载会话消息
     */

    public void loadMessages(boolean firstComings) {
        // Reads the stored messages on a background thread through ThreadUtils, then handles the
        // result in onSuccess. Failures are ignored.
        ThreadUtils.execute(new ThreadUtils.Task() {
            @Override
            public Object doInBackground() throws Throwable {

                return queryMessages();
            }

            @Override
            public void onSuccess(Object result) {
                onMessagesLoaded((List<Message>) result);
            }

            public List<Message> queryMessages() throws Throwable {
                return BaseApplication.imClient.getMessages(
                        peerId + "", UserPreference.getId());
            }

            public void onMessagesLoaded(List<Message> messages) {
                // Marks the conversation with this peer as updated in the IM client before the
                // list is shown.
                BaseApplication.imClient.updateConversation(String.valueOf(peerId));
                // Only on the first load with a non-empty list does the newest message decide
                // whether an animation plays before the list appears. Both branches store the list
                // in the messages field that onNewMessage appends to.
                if (firstComings && !ListUtils.isEmpty(messages)) {
                    ChatInputPresenter.this.messages = messages;
                    // 获取最后一条消息
                    Message lastMessage = messages.get(messages.size() - 1);
                    // 初始化加载动画时间
                    int time = new Random().nextInt(2500) + 500;
                    // A newest message with type 1 and extendType 1 makes the view call
                    // notifyItemRange(1, time). A newest message of type 2 calls
                    // notifyItemRange(2, time). In both cases the list is delivered only after
                    // that delay.
                    if (lastMessage.getType() == 1 && lastMessage.getExtendType() == 1) {
                        view.notifyItemRange(1, time);
                        // 延迟更新收到的消息
                        new Handler().postDelayed(() -> deliverDelayedText(messages), time);
                    } else if (lastMessage.getType() == 2) {
                        view.notifyItemRange(2, time);
                        // 延迟更新收到的消息
                        new Handler().postDelayed(() -> deliverDelayedVoice(messages), time);
                    } else {
                        deliverMessages(messages);
                    }
                } else {
                    ChatInputPresenter.this.messages = messages;
                    deliverMessages(messages);
                }
            }

            private void deliverDelayedText(List<Message> messages) {
                deliverMessages(messages);
            }

            private void deliverDelayedVoice(List<Message> messages) {
                deliverMessages(messages);
            }

            @Override
            public void onFail(Throwable e) {

            }
        });
    }

    /**
     * 向页面抛送消息
     */
    private void deliverMessages(List<Message> messages) {
        // When the peer is the configured VIP customer, a type 10 message holding the customer
        // greeting is inserted at the head of the list. The caller's list is changed in place.
        String vipCustomerId = UserPreference.getVipCustomerId();
        if (!TextUtils.isEmpty(vipCustomerId) && String.valueOf(peerId).equals(vipCustomerId)) {
            Message message = new Message();
            message.setContent(UserPreference.getVipCustomerWords());
            message.setType(10);
            messages.add(0, message);
        }
        android.os.Message msg = android.os.Message.obtain();
        msg.what = 2;
        msg.obj = messages;
        // Hands the list to the view as what = 2. A view that forwards it to handleMessage ends up
        // in the bind case there.
        view.handleMessage2(msg);
    }


    /**
     * 发送消息
     */
    public void sendText() {
        // Empty input is only logged. The sending flag blocks a second text send until a callback
        // clears it.
        if (!TextUtils.isEmpty(view.getInputText())) {
            // If sending is blocked, the user is sent to VipNewActivity or VipActivity depending
            // on isShowNewVip. Nothing is sent in that case.
            if (canSend) {
                if (!sending) {
                    sending = true;
                    // The text is checked for emptiness before trimming, so input made only of
                    // spaces is still sent, as an empty trimmed string.
                    sendMessage(1, view.getInputText().trim(), null);
                }
            } else {
                if (UserPreference.isShowNewVip()) {
                    ActivityJumper.getInstance().startActivity(context, VipNewActivity.class);
                } else {
                    ActivityJumper.getInstance().startActivity(context, VipActivity.class);
                }
            }
        } else {
            LogUtil.log(TAG, "sendTextMessage::message is not empty~");
        }
    }

    public void pickImage(boolean firstComings) {
        PhotoSelectActivity.start2(context, new PhotoSelectActivity.OnPictureSelectedListener() {
            @Override
            public void onPictureSelected(String path) {
                // An empty path only shows the image-empty toast.
                if (!TextUtils.isEmpty(path)) {
                    if (canSend) {
                        // The picked path is turned into a file by ImageUtils.toImageFile and sent
                        // as type 3.
                        File file = ImageUtils.toImageFile(path);
                        sendMessage(3, null, file);
                    } else {
                        if (UserPreference.isShowNewVip()) {
                            ActivityJumper.getInstance().startActivity(context, VipNewActivity.class);
                        } else {
                            ActivityJumper.getInstance().startActivity(context, VipActivity.class);
                        }
                    }
                } else {
                    view.showToast(context.getString(R.string.chat_image_empty));
                }

            }
        });
    }

    public void startVoiceCall() {
        // A user status of "3" only shows the do-not-disturb toast, and no invite is sent.
        if (UserPreference.getStatus().equals("3")) {
            Toast.makeText(context, "您当前处于勿扰模式，请从设置中修改状态", Toast.LENGTH_SHORT).show();
        } else {
            // Builds a call invite for the peer. It differs from startVideoCall only in the
            // seventh argument, which is 0 here and 1 there.
            VideoInviteParams params = new VideoInviteParams("",
                    false, peerId, peerName, peerAvatar, peerExtra, 0, 0);
            InvitePurchaseHelper.resendInvite(params, context, "1");
        }
    }

    public void startVideoCall() {
        if (UserPreference.getStatus().equals("3")) {
            Toast.makeText(context, "您当前处于勿扰模式，请从设置中修改状态", Toast.LENGTH_SHORT).show();
        } else {
            VideoInviteParams params = new VideoInviteParams("",
                    false, peerId, peerName, peerAvatar, peerExtra, 1, 0);
            InvitePurchaseHelper.resendInvite(params, context, "1");
        }
    }

    // 是否正在发送文本消息
    private boolean sending = false;
    /**
     * Content of the last send that the server accepted without intercept. It comes from the
     * server's result message when that has content, and otherwise from the current input text.
     */
    private String lastSentContent;

    private void sendMessage(final int type, String content, File file) {
        SendMessageParam param;
        // Type 1 passes the content string. Types 2 and 3 pass the file instead.
        if (type == 1) { // 发送文本消息
            param = new SendMessageParam(peerId + "", peerName, peerAvatar, peerExtra, UserPreference.getId(), content, type);
        } else { // 发送图片 或 语音
            param = new SendMessageParam(peerId + "", peerName, peerAvatar, peerExtra, UserPreference.getId(), file, type);
        }
        BaseApplication.imClient.sendMessage(param,
                new MessageInterceptCallback() {
                    @Override
                    public void onSuccess(MessageInterceptBean result) {
                        // The view is refreshed on every success. A payIntercept of 0 then reloads
                        // the messages, and any other value shows the server message as the title.
                        view.refreshMessages();
                        int payIntercept = result.getPayIntercept();
                        if (payIntercept == 0) {
                            ResultMessage message = result.getResultMessage();
                            if (message != null && !TextUtils.isEmpty(message.getContent())) {
                                lastSentContent = message.getContent();
                            } else {
                                lastSentContent = view.getInputText();
                            }
                            loadMessages(false);
                        } else {
                            view.showTitle(result.getMsg());
                        }
                        sending = false;
                    }

                    @Override
                    public void onFailure(int code, String error) {
                        // Codes -31 and -32 show the chat-interrupt string. Any other code shows
                        // the server's error text.
                        if (code == -31 || code == -32) {
                            view.showToast(context.getString(R.string.chat_who_interrupt));
                        } else {
                            ToastUtils.showToast(error);
                        }
                        sending = false;
                        // Deletes whatever file audioPath last pointed to. Only beginRecording
                        // sets audioPath, so it holds the most recent recording path whatever type
                        // this send was.
                        if (!TextUtils.isEmpty(audioPath)) {
                            FileUtils.deleteFile(audioPath);
                        }
                    }
                });

    }

    /**
     * 获取审核状态
     */
    public void loadAuditStatus() {
        ServerApi.getApplyInfo(new DataCallback<CheckStatus>() {
            @Override
            public void onResult(CheckStatus checkStatus, boolean fromCache) {
                // A null status leaves auditStatus and showStatus at their previous values.
                if (checkStatus != null) {
                    auditStatus = checkStatus.getAuditStatus();
                    showStatus = checkStatus.getShowStatus();
                }
            }

            @Override
            public void onStringResult(String string, boolean fromCache) {

            }
        });
    }

    public void startRecording() {
        // Scroll position 1 is the recording state. onRecordTouch switches between 1 and 2, and
        // stopRecording returns to 0.
        view.scrollToPosition(1);
        beginRecording();
        cancelling = false;
    }

    public void onRecordTouch(MotionEvent event) {
        // MotionEvent.getY is relative to the touched view. Dragging more than 100 px above its
        // top arms cancelling, and moving back below that line disarms it.
        if (event.getY() < -100.0f) {
            cancelling = true;
            view.scrollToPosition(2);
        } else {
            cancelling = false;
            view.scrollToPosition(1);
        }
    }

    public void stopRecording() {
        view.scrollToPosition(0);
        view.dismissRecordPopup();
        // Releasing while cancelling is armed deletes the clip. Otherwise the clip is finished
        // and, if long enough, sent.
        if (cancelling) {
            cancelRecording();
        } else {
            finishRecording();
        }
    }

    /**
     * 开始录制语音
     */
    private void beginRecording() {
        // 开启震动
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // Vibrates for 88 ms. The clip is then named after the current time with an .aac
        // extension, inside saveDir.
        vibrator.vibrate(88);
        String time = FileUtils.getCurrentTimeString();
        String filename = time + ".aac";
        audioPath = saveDir + filename;
        VoiceManager.getInstance().startRecording(audioPath);
        recording = true;
        recordDuration = 0L;
        // Starts the countdown display with the 250 ms tick interval. Counting and the 60 s limit
        // happen in the what = 0 case of handleMessage.
        view.showCountdown(pollIntervalMs, 0);
    }

    /**
     * 完成语音录制
     */
    private void finishRecording() {
        // The recording flag makes a second call do nothing. This matters because both the 60 s
        // limit and the user's release call this method.
        if (recording) {
            recording = false;
            // A clip under one second, for example three ticks of 250 ms giving 750 ms, is
            // deleted, and showCountdown(500L, 1) is shown instead of sending.
            if (recordDuration < 1000L) { // 取消录音
                FileUtils.deleteFile(audioPath);
                view.showCountdown(500L, 1);
            } else { // 结束录音
                VoiceManager.getInstance().stopRecording();
                sendVoiceMessage();
            }
        }
    }

    /**
     * 取消语音录制
     */
    private void cancelRecording() {
        // Stops the recorder, clears both flags and deletes the clip file.
        if (cancelling) {
            VoiceManager.getInstance().stopRecording();
            cancelling = false;
            recording = false;
            FileUtils.deleteFile(audioPath);
        }
    }


    private void sendVoiceMessage() {
        if (canSend) {
            // Sends the clip at audioPath as type 2. The file is not deleted after a successful
            // send.
            sendMessage(2, null, new File(audioPath));
        } else {
            if (UserPreference.isShowNewVip()) {
                ActivityJumper.getInstance().startActivity(context, VipNewActivity.class);
            } else {
                ActivityJumper.getInstance().startActivity(context, VipActivity.class);
            }
        }
    }

    public void refreshLater() {
        // Reloads the messages once, after 2000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadMessages(false);
            }
        }, 2000);
    }

    public void onInputChanged(String text) {

    }

    public void onRefreshSignal(String content) {
        // The content argument is not used. Any signal triggers a full reload from the IM client.
        loadMessages(false);
    }

    public void onNewMessage(NettyMessage data) {
        Message message = new Message();
        message.setFlag(0); // 对方发送的消息
        message.setReadStatus(0); // 默认未读
        message.setFromUid(data.getSendUserId() + "");
        message.setFromAccount(data.getSendUserAccount());
        message.setFromNickName(data.getSendUserName());
        message.setFromAvatar(data.getSendUserIcon());
        message.setExtendType(data.getExtendType());
        message.setCreateTime(TimeUtils.parseTime(data.getSendTime()));
        message.setMsgId(data.getMsgId());
        message.setContent(data.getContent());
        message.setUrl(data.getUrl());
        // A message with isUrl == 1 becomes type 4. Otherwise the message's baseType, narrowed to
        // int, is used as its type.
        message.setType(data.getIsUrl() == 1 ? 4 : (int) data.getBaseType());
        message.setLocalUid(data.getRecvUserId() + "");
        message.setWithdraw(data.getWithdraw());
        message.setQaContent(data.getQaContent());
        message.setQaClickStatus(0);
        message.setThumbnail(data.getThumbnail());
        message.setGiftId(data.getGiftId());
        message.setNotice(data.getNotice());
        message.setHostCallTag(data.getHostCallTag());
        message.setIsUrl(data.getIsUrl());
        message.setExt(data.getExt());
        // If a type 10 greeting sits at the head, it is removed before appending. deliverMessages
        // inserts it again, so it is never duplicated.
        if (messages == null) {
            messages = new ArrayList<>();
        } else if (!messages.isEmpty() && messages.get(0).getType() == 10) {
            messages.remove(0);
        }
        messages.add(message);
        deliverMessages(messages);
    }

    public void loadVipInfo() {
        ServerApi.getMyInfo(new DataCallback<MyInfo>() {
            @Override
            public void onResult(MyInfo result, boolean fromCache) {
                if (result != null) {
                    // A vipDays value that is not empty and parses to a nonzero number marks the
                    // user as VIP and calls setRefreshing(false). A zero or empty value leaves
                    // things unchanged.
                    String vipDays = result.getUserDetail().getVipDays();
                    if (!TextUtils.isEmpty(vipDays) && Integer.parseInt(vipDays) != 0) {
                        UserPreference.setIsVip(true);
                        view.setRefreshing(false);
                    }
                }

            }

            @Override
            public void onStringResult(String string, boolean fromCache) {
            }
        });

    }
}
