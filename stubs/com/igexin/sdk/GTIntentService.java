package com.igexin.sdk;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

/**
 * Stand-in for GeTui's GTIntentService (the push SDK is not served by any registry): the service the SDK
 * starts to hand the app its events. Here PushManager starts it with a client id or a transmit message, and
 * onHandleIntent (on the IntentService worker thread) passes that to onReceiveClientId or onReceiveMessageData,
 * with the service as context. The other events need a push server and never come from here.
 */
public abstract class GTIntentService extends IntentService {

    static final String EXTRA_ACTION = "com.igexin.sdk.action";
    static final String EXTRA_CLIENT_ID = "com.igexin.sdk.clientId";
    static final String EXTRA_PAYLOAD = "com.igexin.sdk.payload";
    static final int ACTION_CLIENT_ID = 1;
    static final int ACTION_TRANSMIT_MESSAGE = 2;

    public GTIntentService() {
        super("GTIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        switch (intent.getIntExtra(EXTRA_ACTION, 0)) {
            case ACTION_CLIENT_ID:
                onReceiveClientId(this, intent.getStringExtra(EXTRA_CLIENT_ID));
                break;
            case ACTION_TRANSMIT_MESSAGE:
                onReceiveMessageData(this, new GTTransmitMessage(intent.getByteArrayExtra(EXTRA_PAYLOAD)));
                break;
            default:
                break;
        }
    }

    public abstract void onReceiveServicePid(Context context, int pid);

    public abstract void onReceiveClientId(Context context, String clientid);

    public abstract void onReceiveMessageData(Context context, GTTransmitMessage msg);

    public abstract void onReceiveOnlineState(Context context, boolean online);

    public abstract void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage);

    public abstract void onNotificationMessageArrived(Context context, GTNotificationMessage msg);

    public abstract void onNotificationMessageClicked(Context context, GTNotificationMessage msg);
}
