/*
 * Drives the IM from the app: the constructor wires preferences, broadcasts, the REST client,
 * MessageManager and local storage, and every public method delegates to one of them. Polling runs
 * on one thread: connect() hands MessageManager to it at once, and each delay reported through
 * DelayListener goes to schedulePoll, which replaces the pending poll. Settings that later polls
 * use are stored in SpUtils rather than passed along, so they take effect from the next poll that
 * reads them.
 */
package com.ixdadex.im;

import android.content.Context;

import com.ixdadex.im.db.Message;
import com.ixdadex.im.message.MessageManager;
import com.ixdadex.im.model.SendMessageParam;
import com.ixdadex.im.net.MessageInterceptCallback;
import com.ixdadex.im.net.RestClient;
import com.ixdadex.im.storage.MessageStorage;
import com.ixdadex.im.storage.impl.MessageStorageImpl;
import com.ixdadex.im.util.BroadcastSender;
import com.ixdadex.im.util.Logger;
import com.ixdadex.im.util.SpUtils;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * IM 客户端：轮询收消息、发消息、本地会话
 * Messages are pulled: connect() polls at once, and each poll whose answer carries a delay > 0
 * schedules the next one that many seconds later. The database (LitePal) must be initialised by
 * the application.
 */
public class ImClient {

    /**
     * 服务器要求的下次轮询延迟
     */
    public interface DelayListener {
        /**
         * @param delay seconds until the next poll
         */
        void onDelay(int delay);
    }

    private final MessageManager messageManager;
    private final MessageStorage messageStorage;
    /**
     * One thread runs both the immediate poll and the scheduled ones, so two polls never run at
     * the same time; being a daemon, it does not keep the process alive.
     */
    private final ScheduledExecutorService poller = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "im-poll");
            thread.setDaemon(true);
            return thread;
        }
    });
    /**
     * The poll the server asked for last; a newer delay replaces it, so one chain of polls runs.
     */
    private ScheduledFuture<?> nextPoll;

    /**
     * @param baseUrl      the IM server, the /msg/... paths are appended to it
     * @param commonParams sent with every request as parameters and as headers
     */
    public ImClient(Context context, String baseUrl, Map<String, String> commonParams, boolean debug) {
        // Only the application context is kept and passed on, so neither the client nor its
        // helpers hold an Activity that was passed in.
        Context appContext = context.getApplicationContext();
        SpUtils.init(appContext);
        BroadcastSender.init(appContext);
        RestClient restClient = new RestClient(appContext, baseUrl, commonParams, debug);
        // Each delay MessageManager reports through this listener becomes the next scheduled poll
        // of this client.
        messageManager = new MessageManager(restClient, appContext, new DelayListener() {
            @Override
            public void onDelay(int delay) {
                schedulePoll(delay);
            }
        });
        messageStorage = new MessageStorageImpl();
    }

    /**
     * 拉取新消息
     *
     * @param notify sent as "notify" with this and the following polls (1: the poll was woken by a push)
     */
    public void connect(int notify) {
        // The flag is written before the poll is queued; apply() updates the in-memory preferences
        // at once, so the poll that runs next already reads the new value.
        SpUtils.getInstance().putInt("is_notify", notify);
        poller.execute(messageManager);
    }

    /**
     * Synchronized so two delays arriving together cannot each keep a pending poll. cancel(false)
     * drops a poll that has not started but lets a running one finish. Example: a 30 s poll is
     * pending and a delay of 10 arrives; the 30 s one is cancelled and the next poll runs 10 s
     * from now.
     */
    private synchronized void schedulePoll(int delay) {
        if (nextPoll != null) {
            nextPoll.cancel(false);
        }
        Logger.log("next poll in " + delay + "s");
        nextPoll = poller.schedule(messageManager, delay, TimeUnit.SECONDS);
    }

    /**
     * @param reception sent as "back" with every poll
     */
    public void setReception(int reception) {
        SpUtils.getInstance().putInt("is_reception", reception);
    }

    /**
     * 正在聊天的对方，他的消息到达时不响铃；0 when no chat is open
     */
    public void setChattingUserId(long uid) {
        SpUtils.getInstance().putLong("get_chat_uid", uid);
    }

    /**
     * Sends without waiting for the answer; the message is then not stored locally.
     */
    public void sendMessage(SendMessageParam param) {
        messageManager.sendMessage(param, null);
    }

    /**
     * Sends, stores the sent message when the server took it, and reports to the callback.
     */
    public void sendMessage(SendMessageParam param, MessageInterceptCallback callback) {
        messageManager.sendMessage(param, callback);
    }

    /**
     * Only forwards to sendMessage(param, callback), so both names behave the same.
     */
    public void sendMessageWithCallback(SendMessageParam param, MessageInterceptCallback callback) {
        sendMessage(param, callback);
    }

    /**
     * 与对方的全部聊天记录, in the order they were stored
     */
    public List<Message> getMessages(String fromUid, String localUid) {
        return messageStorage.getMessages(fromUid, localUid);
    }

    /**
     * 会话已读: locally, then on the server
     */
    public void updateConversation(String uid) {
        messageManager.markConversationRead(uid);
    }

    /**
     * 删除本地的一个会话和它的消息
     */
    public void deleteConversation(String fromUid) {
        messageManager.deleteConversation(fromUid);
    }

    /**
     * 删除本地的一条消息
     */
    public void removeMessage(String msgId) {
        // Goes to MessageStorage directly, without MessageManager, unlike deleteConversation.
        messageStorage.deleteMessage(msgId);
    }
}
