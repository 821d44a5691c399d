/*
 * Reads ANDROID_ID through the application context held by AppContextHolder, so any class can call
 * it without a Context once that holder is initialised.
 */
package cool.dating.common;

import android.provider.Settings;

import com.online.library.util.AppContextHolder;

/**
 * The device id the request signature is bound to: the ANDROID_ID of this app.
 */
public final class DeviceInfo {

    public static String getDeviceId() {
        return Settings.Secure.getString(AppContextHolder.getContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }
}
