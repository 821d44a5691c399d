package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for GeTui's PushService (the push SDK is not served by any registry). In the SDK it holds the
 * connection to the push server; there is no server here, so the started service only runs and binds nothing.
 * PushManager.initialize starts the app's subclass of it.
 */
public class PushService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
