/*
 * Turns the IM's new-message local broadcast into a call with the sender's uid; subclasses only
 * implement onReceiveNewMessage.
 */
package com.ixdadex.im.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 收到新消息的本地广播 "im.room.intent.ReceiveNewMessage"
 * Register it with LocalBroadcastManager for that action; the extra "cid" is the sender's uid.
 */
public abstract class BaseChatMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // getStringExtra gives null when the intent carries no "cid".
        onReceiveNewMessage(intent.getStringExtra("cid"));
    }

    /**
     * @param uid 发送者的app用户ID
     */
    public abstract void onReceiveNewMessage(String uid);
}
