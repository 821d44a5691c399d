/*
 * Static helper that sends the IM's local broadcasts, with or without the peer's uid, through the
 * context stored once by init.
 */
package com.ixdadex.im.util;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * IM 的本地广播 (LocalBroadcastManager). ImClient gives it the context.
 */
public class BroadcastSender {

    private static Context context;

    public static void init(Context context) {
        // Keeps the application context even when init is given an Activity, so the static field
        // never holds one.
        BroadcastSender.context = context.getApplicationContext();
    }

    public static void send(String action) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(action));
    }

    /**
     * @param cid 会话对方的uid, read back by BaseChatMessageReceiver from the extra "cid"
     */
    public static void send(String action, String cid) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(action).putExtra("cid", cid));
    }
}
