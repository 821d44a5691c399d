package com.meituan.android.walle;

import android.content.Context;

/**
 * Stand-in for Walle's WalleChannelReader (not served by any registry). Walle reads the channel from an entry
 * in the APK Signing Block of the APK at ApplicationInfo.sourceDir; that block is not read here. Under
 * Robolectric there is no APK file there at all. So there is no channel: getChannel answers null, and the
 * callers fall back to their default channel.
 */
public class WalleChannelReader {

    public static String getChannel(Context context) {
        return null;
    }
}
