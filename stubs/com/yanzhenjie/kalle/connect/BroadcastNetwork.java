// Stand-in for Kalle (com.yanzhenjie.kalle), which no registry serves: the network checker. A request is not sent while there is no connected network.
package com.yanzhenjie.kalle.connect;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class BroadcastNetwork {
    private final ConnectivityManager manager;

    public BroadcastNetwork(Context context) {
        manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /** Whether a network is connected now. */
    public boolean isAvailable() {
        // Asked anew on each call; Kalle's keeps the state from connectivity broadcasts.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
