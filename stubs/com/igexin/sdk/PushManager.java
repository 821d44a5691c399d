package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for GeTui's PushManager (the push SDK is not served by any registry). initialize starts the app's
 * push service and gives this install a client id (a random UUID kept in SharedPreferences); the id is handed
 * to the registered GTIntentService as the SDK does it, by starting that service with it, once both the
 * initialize and registerPushIntentService calls have come. There is no push server, so nothing else arrives.
 * deliverTransmitMessage is for tests only: it hands a transmit message (payload bytes) to the registered
 * service the way the SDK delivers one from the server.
 */
public class PushManager {

    private static final String PREFS = "com.igexin.sdk.PushManager";
    private static final String KEY_CLIENT_ID = "clientId";
    private static final PushManager instance = new PushManager();

    private Class<? extends GTIntentService> intentService;
    private String clientId;

    private PushManager() {
    }

    public static PushManager getInstance() {
        return instance;
    }

    public synchronized void initialize(Context context, Class<? extends Service> pushService) {
        context.startService(new Intent(context, pushService));
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        clientId = prefs.getString(KEY_CLIENT_ID, null);
        if (clientId == null) {
            clientId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_CLIENT_ID, clientId).apply();
        }
        deliverClientId(context);
    }

    public synchronized void registerPushIntentService(Context context, Class<? extends GTIntentService> service) {
        intentService = service;
        deliverClientId(context);
    }

    /** Test use only: delivers a transmit message with this payload to the registered GTIntentService. */
    public static void deliverTransmitMessage(Context context, byte[] payload) {
        Class<? extends GTIntentService> service;
        synchronized (instance) {
            service = instance.intentService;
        }
        if (service != null) {
            context.startService(new Intent(context, service)
                    .putExtra(GTIntentService.EXTRA_ACTION, GTIntentService.ACTION_TRANSMIT_MESSAGE)
                    .putExtra(GTIntentService.EXTRA_PAYLOAD, payload));
        }
    }

    private void deliverClientId(Context context) {
        if (intentService != null && clientId != null) {
            context.startService(new Intent(context, intentService)
                    .putExtra(GTIntentService.EXTRA_ACTION, GTIntentService.ACTION_CLIENT_ID)
                    .putExtra(GTIntentService.EXTRA_CLIENT_ID, clientId));
        }
    }
}
