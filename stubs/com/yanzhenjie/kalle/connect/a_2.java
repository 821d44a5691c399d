// Stand-in for Kalle (com.yanzhenjie.kalle), which no registry serves: the network checker (obfuscated
// BroadcastNetwork). A request is not sent while there is no connected network.
package com.yanzhenjie.kalle.connect;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class a_2 {
    private final ConnectivityManager manager;

    public a_2(Context context) {
        manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /** Whether a network is connected now. */
    public boolean a() {
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
