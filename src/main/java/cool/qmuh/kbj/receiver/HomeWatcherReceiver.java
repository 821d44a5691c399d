/*
 * Watches screen and system-dialog broadcasts. Screen-off records a locked state in
 * UserPreference. Unlocking clears that state and, when CommonUtils.isVivoDevice() is true, posts
 * an OpenVideoEvent on the default EventBus. Screen-on and the close-system-dialogs reasons are
 * only logged.
 */
package cool.qmuh.kbj.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cool.dating.common.CommonUtils;
import cool.qmuh.kbj.data.preference.UserPreference;
import cool.qmuh.kbj.event.OpenVideoEvent;

import org.greenrobot.eventbus.EventBus;

public class HomeWatcherReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Log.i("main==", "onReceive: action: " + action);
        if (Intent.ACTION_SCREEN_ON.equals(action)) {
            // 开屏
            Log.i("main==", "onReceive:开屏 ");
        } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            // 锁屏
            Log.i("main==", "onReceive:锁屏 ");
            UserPreference.setLockScreen(true);
        } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
            // 解锁
            Log.i("main==", "onReceive:解锁 ");
            // USER_PRESENT arrives only after the keyguard is dismissed, so the flag is cleared on
            // a real unlock and not on screen-on.
            UserPreference.setLockScreen(false);
            if (CommonUtils.isVivoDevice()) {
                EventBus.getDefault().post(new OpenVideoEvent());
            }
        }

        // This check is separate from the chain above. action.equals requires every delivered
        // intent to carry an action.
        if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
            String reason = intent.getStringExtra("reason");
            Log.i("main==", "reason: " + reason);

            // Each reason is only logged, and none of them changes any state.
            if ("homekey".equals(reason)) {
                //表示按了home键,程序到了后台
                Log.i("main==", "homekey");


            } else if ("recentapps".equals(reason)) {

                Log.i("main==", "long press home key or activity switch");


            } else if ("lock".equals(reason)) {

                Log.i("main==", "lock");

            } else if ("assist".equals(reason)) {

                Log.i("main==", "assist");


            }
        }
    }
}
