/*
 * Pulls new chat messages from the server, acknowledges each received id, stores each batch
 * locally and sounds an alert, and also sends text, audio and image messages and records them in
 * the local database. A poll goes run → pollMessages → requestMessages; its callback queues every
 * id in pendingReceipts, advances the lastMsgId cursor (kept in memory and under the "msg_id"
 * preference), starts the receipt chain in confirmReceipts, and then saves the batch. sendMessage
 * dispatches by message type to one upload method, which calls saveMessage once the server
 * accepts. lastRingTime is shared by every playAlert call to throttle alerts.
 */
package com.ixdadex.im.message;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;
import android.text.TextUtils;

import com.ixdadex.im.ImClient;
import com.ixdadex.im.db.Conversation;
import com.ixdadex.im.db.Message;
import com.ixdadex.im.model.MessageInterceptBean;
import com.ixdadex.im.model.ReceiveMessageBean;
import com.ixdadex.im.model.SendMessageParam;
import com.ixdadex.im.net.BaseCallback;
import com.ixdadex.im.net.HttpEntity;
import com.ixdadex.im.net.MessageInterceptCallback;
import com.ixdadex.im.net.RestClient;
import com.ixdadex.im.storage.MessageStorage;
import com.ixdadex.im.storage.impl.MessageStorageImpl;
import com.ixdadex.im.util.IdUtils;
import com.ixdadex.im.util.Logger;
import com.ixdadex.im.util.SpUtils;
import com.online.library.util.ThreadUtils;
import com.ixdadex.im.util.TimeUtils;
import com.yanzhenjie.kalle.Headers;
import com.yanzhenjie.kalle.Params;
import com.yanzhenjie.kalle.simple.SimpleResponse;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 消息管理类，主要用于接收消息
 * Receiving messages
 */
public class MessageManager implements Runnable {
    /**
     * 消息业务Httpclient，发送消息
     */
    private final RestClient restClient;
    /**
     * Used only by playAlert, to get the ringtone and the vibrator service.
     */
    private final Context context;
    /**
     * Cursor sent to the server as msgId; an empty value makes pollMessages reload it from the
     * "msg_id" preference.
     */
    private String lastMsgId = "";
    /**
     * Created lazily by the first received message and drained one id per request by
     * confirmReceipts.
     */
    private BlockingQueue<String> pendingReceipts;

    /**
     * Earliest time at which the next alert may sound; it starts at 0, so the first alert always
     * plays.
     */
    private long lastRingTime;

    private MessageStorage messageDao;
    /**
     * Told the server-reported delay after a poll, and only when checkDelay is true.
     */
    ImClient.DelayListener listener;

    public MessageManager(RestClient restClient, Context context, ImClient.DelayListener listener) {
        this.restClient = restClient;
        this.listener = listener;
        this.context = context;
        // Each manager owns its own storage instance, used for every local read and write below.
        messageDao = new MessageStorageImpl();
    }

    @Override
    public void run() {
        try {
            // The "is_reception" preference, default 0, is passed as the back parameter, and delay
            // checking is always on for this path.
            int is_reception = SpUtils.getInstance().getInt("is_reception", 0);
            pollMessages(is_reception, true);
        } catch (Throwable t) {
            // log and swallow any exception
            Logger.log(t.getMessage());
        }
    }

    /**
     * 从服务端检索消息
     *
     * @param back       传给服务端的 back 参数
     * @param checkDelay 是否需要检查消息延迟
     */
    public void pollMessages(int back, boolean checkDelay) {
        // The preference is read only while the in-memory cursor is empty; after the first batch
        // the in-memory value takes precedence.
        if (TextUtils.isEmpty(lastMsgId)) {
            lastMsgId = SpUtils.getInstance().getString("msg_id");
        }
        Logger.log("\u8f6e\u8bad\u63a5\u53e3\u65f6\u7684lastMsgId = " + lastMsgId);

        int isNotify = SpUtils.getInstance().getInt("is_notify");
        // A stored -1 is sent as 0, so the notify parameter is never -1.
        if (isNotify == -1) {
            isNotify = 0;
        }
        requestMessages(lastMsgId, back, checkDelay, isNotify);
    }

    private void requestMessages(String lastMsgId, int back, boolean checkDelay, int isNotify) {
        // 发起新消息拉取请求
        // Initiate pull request
        restClient.post("/msg/recevmsgs", Params.newBuilder().add("msgId", lastMsgId).add("back", back).add("notify", isNotify).build(),
                new BaseCallback<ReceiveMessageBean>() {
                    @Override
                    public void onResponse(SimpleResponse<ReceiveMessageBean, HttpEntity> response) {
                        if (response != null) {
                            if (response.isSucceed()) {
                                ReceiveMessageBean body = response.succeed();

                                // A null or empty batch skips receipts and storage, but the delay
                                // check below still runs.
                                if (body != null && body.getRecevMsgs() != null && !body.getRecevMsgs().isEmpty()) {
                                    List<ReceiveMessageBean.ReceiveMessage> receiveMessageList= body.getRecevMsgs();
                                    if (receiveMessageList != null && receiveMessageList.size() > 0) {
                                        for (int i = 0; i < receiveMessageList.size(); i++) {
                                            ReceiveMessageBean.ReceiveMessage message = receiveMessageList.get(i);
                                            // The alert decision is made only for the first
                                            // message, so one batch sounds at most one alert.
                                            if (i == 0) {
                                                boolean haveRinging = SpUtils.getInstance().getBoolean("have_ringing", true);
                                                Map<String, String> ext = message.getExt();
                                                if (ext != null){
                                                    String isShowNotification = ext.get("isShowNotification");
                                                    // An ext entry isShowNotification equal to "1" on
                                                    // the first message suppresses the alert even when
                                                    // "have_ringing" is true.
                                                    if (!TextUtils.isEmpty(isShowNotification) && isShowNotification.equals("1")){
                                                        haveRinging = false;
                                                    }
                                                }
                                                if (haveRinging){
                                                    long uid = SpUtils.getInstance().getLong("get_chat_uid");
                                                    // The alert is skipped only when the stored
                                                    // "get_chat_uid" equals the sender: with 42 stored,
                                                    // a message from 42 is silent and one from 7 rings.
                                                    if (uid == -1 || uid != message.getSendUserId()){
                                                        playAlert(context);
                                                    }
                                                }
                                            }
                                            // Unbounded, so every id of every batch is queued for
                                            // its receipt.
                                            if (pendingReceipts == null) {
                                                pendingReceipts = new LinkedBlockingQueue<>();
                                            }
                                            boolean isOffer = pendingReceipts.offer(message.getMsgId());

                                            Logger.log("\u5f97\u5230\u65b0\u6d88\u606f----, add msgId [" + message.getMsgId() + "] to queue " + (isOffer ? "success" : "failure"));

                                            // The last element's id becomes the new cursor, both
                                            // in memory and in preferences, so the next poll asks
                                            // for what follows it.
                                            if (i == (receiveMessageList.size() - 1)) {
                                                MessageManager.this.lastMsgId = message.getMsgId();
                                                SpUtils.getInstance().putString("msg_id",message.getMsgId(),true);
                                            }
                                        }

                                        // Receipts start before the batch is saved; the save runs
                                        // on this callback's thread right after the first receipt
                                        // request is posted.
                                        confirmReceipts();

                                        //保存到数据库
                                        messageDao.saveReceivedMessages(receiveMessageList);
                                    } else {
                                        Logger.log("\u83b7\u53d6\u6d88\u606f\u4e3anull");
                                    }
                                }

                                // The delay is reported only when it is positive, a listener
                                // exists and the caller asked for the check.
                                if (body != null && body.getDelay() > 0 && listener != null) {
                                    if (checkDelay) {
                                        listener.onDelay(body.getDelay());
                                    }
                                }
                            } else if (response != null) {
                                Logger.log("\u83b7\u53d6\u5230\u6d88\u606f\u5931\u8d25---response="+ response.code() + "---" + response.toString());
                            }
                        }
                    }
                });
    }


    /**
     * 消息已接收到回执
     *
     */
    private void confirmReceipts() {
        // Takes one id per call; an empty queue ends the chain.
        final String msgId = pendingReceipts.poll();
        if (msgId == null) {
            return;
        }

        // confirm receipt to the server
        restClient.post(
                "/msg/messagereceived.json",
                Params.newBuilder().add("msgId", msgId).build(),
                new BaseCallback<HttpEntity>() {
                    @Override
                    public void onResponse(SimpleResponse<HttpEntity, HttpEntity> response) {
                        // then loop through
                        confirmReceipts();
                        Logger.log("\u6d88\u606f\u5df2\u6536\u5230\u56de\u6267--sendMessageReceipt::--->[msgId:" + msgId + "]" + (response.isSucceed() && response.succeed() != null ? response.succeed().toString() : response.failed() != null ? response.failed().toString() : ""));
                    }
                });
    }

    /**
     *  将数据库中会话的相应聊天记录标记为已读
     * Mark the corresponding chat logs of the session as read in database
     *
     * @param fromUid 消息来源
     */
    public void markConversationRead(final String fromUid) {
        // The local update and the server request both run inside the background task, local
        // first; the server's answer is only logged and never undoes the local change.
        ThreadUtils.execute(new ThreadUtils.Task<Void>() {
            @Override
            public Void doInBackground() throws Throwable {

                //将数据库中会话的相应聊天记录标记为已读
                messageDao.markConversationRead(fromUid);

                //更新服务器
                restClient.post("/msg/messageread.json", Params.newBuilder().add("remoteUid", fromUid).build(),
                        new BaseCallback<HttpEntity>() {

                            @Override
                            public void onResponse(SimpleResponse<HttpEntity, HttpEntity> response) {
                                Logger.log("conversationMessageRead::--->" + (response.isSucceed() && response.succeed() != null ? response.succeed().toString() : response.failed() != null ? response.failed().toString() : ""));
                            }
                        });

                return null;
            }

            @Override
            public void onSuccess(Void result) {
                Logger.log("setConversationMessageStatusRead::[fromUid:" + fromUid + "]");
            }
        });
    }

    /**
     * 删除指定聊天会话
     */
    public void deleteConversation(String fromUid){

        // Only local storage is changed; no request is sent to the server.
        messageDao.deleteConversation(fromUid);
    }


    /**
     * 发送文字信息
     */
    private void sendTextMessage(final SendMessageParam param, MessageInterceptCallback callback) {
        // remoteUid carries the peer's id from param.getFromUserId(), the same value saveMessage
        // uses to find the conversation.
        Params requestBody = Params.newBuilder().add("remoteUid", param.getFromUserId()).add("content", param.getContent()).add("fromType", "1").build();
        restClient.post("/msg/sendtextmessage.json", requestBody, new BaseCallback<MessageInterceptBean>() {
            @Override
            public void onResponse(SimpleResponse<MessageInterceptBean, HttpEntity> response) {
                // Everything, including the local save, sits inside this null check, so with a
                // null callback the message is sent but not stored locally.
                if (callback != null) {
                    if (response.isSucceed() && response.succeed() != null && response.succeed().isSuccess()) {
                        //保存到数据库
                        //Save message into database
                        if (response.succeed().getPayIntercept() == 0){
                            saveMessage(param);
                        }
                        callback.onSuccess(response.succeed());
                    } else {
                        // Reached both on a failed HTTP response and on a response whose body
                        // reports isSuccess false; code and message come from failed().
                        callback.onFailure(response.failed().getCode(), response.failed().getMsg());
                    }
                }

            }
        });
    }

    /**
     * 发送图片
     */
    private void sendImageMessage(final SendMessageParam param, MessageInterceptCallback callback) {
        // Recipient and fromType travel as headers because the body carries only the multipart
        // file.
        Headers hearder = new Headers();
        hearder.add("remoteUid", param.getFromUserId());
        hearder.add("fromType", "1");
        Params requestBody = Params.newBuilder().add("file", param.getFile()).build();
        restClient.post("/msg/sendimagemessage.json", requestBody, hearder, new BaseCallback<MessageInterceptBean>() {
            @Override
            public void onResponse(SimpleResponse<MessageInterceptBean, HttpEntity> response) {
                if (callback != null) {
                    if (response.isSucceed() && response.succeed() != null && response.succeed().isSuccess()) {
                        //保存到数据库
                        //Save message into database
                        saveMessage(param);
                        callback.onSuccess(response.succeed());
                    } else {
                        callback.onFailure(response.failed().getCode(), response.failed().getMsg());
                    }
                }
            }
        });
    }

    /**
     * 发送音频
     */
    private void sendAudioMessage(final SendMessageParam param, MessageInterceptCallback callback) {
        Headers hearder = new Headers();
        hearder.add("remoteUid", param.getFromUserId());
        // "0" is sent when the duration cannot be read, since getAudioDuration falls back to that
        // value.
        hearder.add("audioSeconds", getAudioDuration(param.getFile()));
        hearder.add("fromType", "1");
        Params requestBody = Params.newBuilder().add("file", param.getFile()).build();
        restClient.post("/msg/sendaudiomessage.json", requestBody, hearder, new BaseCallback<MessageInterceptBean>() {
            @Override
            public void onResponse(SimpleResponse<MessageInterceptBean, HttpEntity> response) {
                if (callback != null) {
                    if (response.isSucceed() && response.succeed() != null && response.succeed().isSuccess()) {
                        //保存到数据库
                        //Save message into database
                        saveMessage(param);
                        callback.onSuccess(response.succeed());
                    } else {
                        callback.onFailure(response.failed().getCode(), response.failed().getMsg());
                    }
                }
            }
        });
    }

    /**
     * 获取音频时长
     */
    private String getAudioDuration(File file) {
        // The "0" default is returned whenever the retriever, the parse or a null file throws, so
        // the result is never empty.
        String second = "0";
        try {
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            mmr.setDataSource(file.getPath());
            String duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // duration is in millisecond
            long finalTimeInMillisecond = Long.parseLong(duration);
            // convert millisecond to second
            finalTimeInMillisecond = finalTimeInMillisecond / 1000;

            // Milliseconds are truncated to whole seconds. For example, 45300 ms gives
            // "45" and 75500 ms gives "75".
            second = String.valueOf(finalTimeInMillisecond);
            Logger.log("The audio " + file.getName() + ", duration: " + second + "s");

            mmr.release();
        } catch (Exception e) {
            // Guards only the log line; a null file has already thrown at getPath and lands here.
            if (file != null)
                Logger.log("The audio" + file.getName() + "getAudioDuration exception: " + e.getMessage());
        }
        return second;
    }

    /**
     * Records a sent message locally: the conversation is keyed by the peer id and created only
     * when none exists, then a new message row is linked to it.
     */
    public void saveMessage(SendMessageParam param){
        //1.保存会话信息,如果有就不保存了
        Conversation conversation = messageDao.getConversation(param.getFromUserId());
        if (conversation == null) {
            conversation = new Conversation();
            conversation.setFromUid(param.getFromUserId());
            conversation.setFromAvatar(param.getFromAvatar());
            conversation.setFromAccount(param.getFromAccount());
            conversation.setFromNickName(param.getFromNickName());
            conversation.setLocalUid(param.getLocalUserId());
            // The creation time is set only when the conversation is first created and is not
            // refreshed by later messages.
            conversation.setCreateTime(TimeUtils.now());
            conversation.save();
        }
        //2.保存聊天记录
        Message message = new Message();
        // The id is generated locally, not taken from the server, and satisfies the unique msgId
        // column.
        message.setMsgId(IdUtils.newId());
        message.setFromUid(param.getFromUserId());
        message.setFromAvatar(param.getFromAvatar());
        message.setFromAccount(param.getFromAccount());
        message.setFromNickName(param.getFromNickName());
        message.setLocalUid(param.getLocalUserId());
        message.setQaClickStatus(param.getQaClickstatus());
        message.setReadStatus(1); //已查看
        message.setFlag(1);
        message.setNotice(1);

        message.setContent(param.getContent());
        // File path, duration and placeholder content are applied only when a file is present and
        // exists; otherwise the row keeps the text content from the parameter.
        if (param.getFile() != null && param.getFile().exists()) {
            message.setUrl(param.getFile().getPath());

            if (param.getMessageType() == 2) {
                // The duration is read a second time here, independently of the header sent by
                // sendAudioMessage.
                String audioDuration = getAudioDuration(param.getFile());
                if (!TextUtils.isEmpty(audioDuration)){
                    message.setAudioDuration(Integer.valueOf(audioDuration));
                }
                // For audio the content is replaced by a fixed placeholder label; type 3 below
                // does the same with its own label.
                message.setContent("[\u8bed\u97f3]");
            }else if (param.getMessageType() == 3){
                message.setContent("[\u56fe\u7247]");
            }
        }
        message.setType(param.getMessageType());
        message.setCreateTime(TimeUtils.now());
        message.setConversation(conversation);
        messageDao.saveMessage(message);
    }

    public void sendMessage(SendMessageParam param, MessageInterceptCallback callback){
        // Types 1, 2 and 3 each go to their own upload method; any other value sends nothing and
        // never calls the callback.
        switch (param.getMessageType()) {
            case 1: // 文字
                sendTextMessage(param, callback);
                break;
            case 2: // 语音
                sendAudioMessage(param, callback);
                break;
            case 3: // 图片
                sendImageMessage(param, callback);
                break;
            default:
        }
    }

    /**
     * 清除所有会话和消息
     */
    public void clearMessages(){
        // Removes every local conversation and its messages; the server is not contacted.
        messageDao.deleteAllConversations();
    }

    @SuppressLint("MissingPermission")
    private void playAlert(Context context) {
        final long currentTime = System.currentTimeMillis();
        // 不能2秒内重复响
        // Cannot repeat the ring in 2 seconds
        if (currentTime > lastRingTime) {
            // The window is pushed 2000 ms past now before the settings are read. For example, an
            // alert at 10000 sets 12000, a message at 11500 stays silent, and one at 12001 plays
            // again. The window advances even when both sound and vibration are turned off.
            lastRingTime = currentTime + 2000;

            // Both "is_ringing" and "is_shake" default to true, so with no stored settings the
            // alert sounds and vibrates.
            boolean isRingng = SpUtils.getInstance().getBoolean("is_ringing",true);
            if (isRingng){
                // 播放提示音
                // Play prompt tone
                Uri ringtone = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                Ringtone r = RingtoneManager.getRingtone(context, ringtone);
                r.play();
            }
            boolean isShake = SpUtils.getInstance().getBoolean("is_shake",true);
            if (isShake){
                // 震动一下，提示
                // Shake it.
                Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                // The argument is in milliseconds, so the device vibrates for 0.8 seconds; the
                // VIBRATE permission is required, and the annotation only silences the lint check
                // for it.
                vibrator.vibrate(800);
            }
        }
    }
}
