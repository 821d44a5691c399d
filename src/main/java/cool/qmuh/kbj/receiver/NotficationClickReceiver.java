/*
 * Handles the broadcast sent when a pushed notification is tapped. It opens MainNewActivity at its
 * first fragment. Then, if UserPreference holds a recall tag, it clears the tag and reports it to
 * the server with a "_click" suffix.
 */
package cool.qmuh.kbj.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import cool.qmuh.kbj.data.api.DataCallback;
import cool.qmuh.kbj.data.api.ServerApi;
import cool.qmuh.kbj.data.model.BaseModel;
import cool.qmuh.kbj.data.preference.UserPreference;
import cool.qmuh.kbj.ui.main.MainNewActivity;

public class NotficationClickReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a receiver context.
        Intent notificationIntent = new Intent(
                context, MainNewActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        notificationIntent.putExtra("isToFirstFragment",true);
        context.startActivity(notificationIntent);
        String recall = UserPreference.getPushRecall();
        Log.e("AAAAA", "点击成功！recall=" + recall);
        if (!TextUtils.isEmpty(recall)) {
            // Cleared before the report is sent, so a second tap does not report the same recall
            // again. The report's outcome is ignored.
            UserPreference.setPushRecall("");
            ServerApi.sendLog(recall + "_click", new DataCallback<BaseModel>() {
                @Override
                public void onResult(BaseModel model, boolean success) {
                }

                @Override
                public void onStringResult(String error, boolean success) {

                }
            });
        }

    }
}
