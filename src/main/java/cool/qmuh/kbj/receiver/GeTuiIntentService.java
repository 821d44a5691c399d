/*
 * Handles callbacks from the push SDK. A pass-through payload is parsed as JSON into PushInfo. A
 * non-empty recall tag is reported to the server with a "_receive" suffix, and the recall is
 * always stored in UserPreference, where NotficationClickReceiver later reads it. Type 24 also
 * shows a notification whose tap is broadcast to NotficationClickReceiver, then wakes the device
 * with vibration and sound. The client id is uploaded as the push token, command results are
 * routed by action code to handlers that only log a readable message, and tapping an SDK
 * notification opens MainNewActivity.
 */
package cool.qmuh.kbj.receiver;

import android.app.KeyguardManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.PowerManager;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.BindAliasCmdMessage;
import com.igexin.sdk.message.FeedbackCmdMessage;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.igexin.sdk.message.SetTagCmdMessage;
import com.igexin.sdk.message.UnBindAliasCmdMessage;
import com.online.library.util.NotificationHelper;

import cool.app.R;
import cool.qmuh.kbj.base.BaseApplication;
import cool.qmuh.kbj.data.api.DataCallback;
import cool.qmuh.kbj.data.api.ServerApi;
import cool.qmuh.kbj.data.model.BaseModel;
import cool.qmuh.kbj.data.model.PushInfo;
import cool.qmuh.kbj.data.preference.UserPreference;
import cool.qmuh.kbj.ui.main.MainNewActivity;

/**
 * onReceiveMessageData 处理透传消息
 * onReceiveClientId 接收 cid
 * onReceiveOnlineState cid 离线上线通知
 * onReceiveCommandResult 各种事件处理回执
 */
public class GeTuiIntentService extends GTIntentService {


    /**
     * Sender id taken from the most recent payload that parsed successfully.
     */
    private long lastSendUserId = 0;

    public GeTuiIntentService() {

    }

    @Override
    public void onReceiveServicePid(Context context, int pid) {
        Log.e("AAAAA", "onReceiveServicePid -> " + pid);
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        // A null payload skips all parsing but still reaches the IM reconnect at the end of the
        // method.
        byte[] payload = msg.getPayload();

        if (payload == null) {
            Log.e("AAAAA", "payload的值为=null");
        } else {
            // Decoded with the platform default charset, which is UTF-8 on Android.
            String data = new String(payload);
            Log.e("AAAAA", "调用pushInfo.的值为=" + data);
            PushInfo pushInfo = null;
            // Malformed JSON is logged and leaves pushInfo null, so the only thing that still runs
            // is the IM reconnect.
            try {
                pushInfo = new Gson().fromJson(data, PushInfo.class);
            } catch (JsonSyntaxException e) {
                Log.e("AAAAA", "pushInfo解析失败", e);
            }
            if (pushInfo != null) {
                lastSendUserId = pushInfo.getSendUserId();
                // Only a non-empty recall is reported, and both callbacks ignore the report's
                // outcome.
                if (!TextUtils.isEmpty(pushInfo.getRecall())) {
                    Log.e("AAAAA", "调用_receive的值为=" + pushInfo.getRecall() + "_receive");
                    ServerApi.sendLog(pushInfo.getRecall() + "_receive", new DataCallback<BaseModel>() {
                        @Override
                        public void onResult(BaseModel model, boolean success) {

                        }

                        @Override
                        public void onStringResult(String result, boolean success) {

                        }
                    });
                } else {
                    Log.e("AAAAA", "调用pushInfo.getRecall()的值为=null" );
                }
                // Stored even when empty, so it replaces any earlier recall that was not yet
                // consumed by a notification tap.
                UserPreference.setPushRecall(pushInfo.getRecall());
                // Type 24 is the only type that produces a visible alert. Other types only go
                // through the recall steps above.
                switch (pushInfo.getType()) {
                    case 24:
                        // The tap is delivered as a broadcast. That receiver reads the recall from
                        // UserPreference, not from this extra.
                        Intent intent38 = new Intent(context, NotficationClickReceiver.class);
                        intent38.putExtra("recall", pushInfo.getRecall());
                        // Ticker, title and body come from the push, and the timestamp is the
                        // moment of arrival.
                        NotificationHelper.getInstance(BaseApplication.getAppContext()).setTicker(pushInfo.getText())
                                .setIcon(R.mipmap.ic_launcher)
                                .setTitle(pushInfo.getTitle())
                                .setContent(pushInfo.getText())
                                .setWhen(System.currentTimeMillis())
                                .setDefaults()
                                .setContentBroadcast(0, intent38, PendingIntent.FLAG_UPDATE_CURRENT, true)
                                .show(2);
                        wakeDeviceAndAlert(BaseApplication.getAppContext());

                        break;
                    default:
                        break;
                }
            }
        }
        // Runs for every pass-through message, whether it parsed or not. Each push therefore also
        // re-applies the stored reception setting and reconnects the shared IM client when one
        // exists.
        if (BaseApplication.imClient != null) {
            BaseApplication.imClient.setReception(UserPreference.isReception());
            BaseApplication.imClient.connect(1);
        }
        Log.e("AAAAA", "接收到个推透传消息");
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        Log.e("AAAAA", "收到个推Token=" + clientid);

        // Sends the client id with the fixed second argument "6". Success and failure are only
        // logged, so a failed upload is not retried here.
        ServerApi.receivePushToken(clientid, "6", new DataCallback<BaseModel>() {
            @Override
            public void onResult(BaseModel model, boolean success) {
                Log.e("AAAAA", "个推上传成功");
            }

            @Override
            public void onStringResult(String error, boolean success) {
                Log.e("AAAAA", "个推上传失败");
            }
        });
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        Log.e("AAAAA", "onReceiveOnlineState -> " + (online ? "online" : "offline"));
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        Log.e("AAAAA", "onReceiveCommandResult -> " + cmdMessage);

        // Four action codes are dispatched, and any other code is only logged above. Each cast
        // assumes the SDK sends the message subclass that matches its code.
        int action = cmdMessage.getAction();

        if (action == 10009) {
            handleSetTagResult((SetTagCmdMessage) cmdMessage);
        } else if (action == 10010) {
            handleBindAliasResult((BindAliasCmdMessage) cmdMessage);
        } else if (action == 10011) {
            handleUnBindAliasResult((UnBindAliasCmdMessage) cmdMessage);
        } else if (action == 10006) {
            handleFeedbackResult((FeedbackCmdMessage) cmdMessage);
        }

    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {
        Log.e("AAAAA", "onNotificationMessageArrived -> " +
                "appid = " + msg.getAppid() +
                "\ntaskid = " + msg.getTaskId() +
                "\nmessageid = " + msg.getMessageId() +
                "\npkg = " + msg.getPkgName() +
                "\ncid = " + msg.getClientId() +
                "\ntitle = " + msg.getTitle() +
                "\ncontent = " + msg.getContent());
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {
        Log.e("AAAAA", "onNotificationMessageClicked -> " +
                "appid = " + msg.getAppid() +
                "\ntaskid = " + msg.getTaskId() +
                "\nmessageid = " + msg.getMessageId() +
                "\npkg = " + msg.getPkgName() +
                "\ncid = " + msg.getClientId() +
                "\ntitle = " + msg.getTitle() +
                "\ncontent = " + msg.getContent());
        // FLAG_ACTIVITY_NEW_TASK is required because this context is a service, not an activity.
        // The intoMessage extra tells the main screen where to open.
        Intent newIntent = new Intent(context, MainNewActivity.class);
        newIntent.putExtra("intoMessage", true);
        newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(newIntent);
    }

    /**
     * Maps the SDK's result code to a string resource, used only for the log line. Unlisted codes,
     * such as 20007, keep the unknown-exception text.
     */
    private void handleSetTagResult(SetTagCmdMessage setTagCmdMsg) {
        String sn = setTagCmdMsg.getSn();
        String code = setTagCmdMsg.getCode();

        int text = R.string.add_tag_unknown_exception;
        // Expects a numeric code string, because Integer.valueOf throws NumberFormatException on
        // anything else.
        switch (Integer.valueOf(code)) {
            case 0:
                text = R.string.add_tag_success;
                break;

            case 20001:
                text = R.string.add_tag_error_count;
                break;

            case 20002:
                text = R.string.add_tag_error_frequency;
                break;

            case 20003:
                text = R.string.add_tag_error_repeat;
                break;

            case 20004:
                text = R.string.add_tag_error_unbind;
                break;

            case 20005:
                text = R.string.add_tag_unknown_exception;
                break;

            case 20006:
                text = R.string.add_tag_error_null;
                break;

            case 20008:
                text = R.string.add_tag_error_not_online;
                break;

            case 20009:
                text = R.string.add_tag_error_black_list;
                break;

            case 20010:
                text = R.string.add_tag_error_exceed;
                break;

            default:
                break;
        }

        // getResources works here because the service is itself a Context.
        Log.e("AAAAA", "settag result sn = " + sn + ", code = " + code + ", text = " + getResources().getString(text));
    }

    /**
     * Follows the same pattern as the tag handler. For example, code "30005" selects
     * bind_alias_error_cid_lost, while "30004" has no case and keeps the unknown-exception text.
     */
    private void handleBindAliasResult(BindAliasCmdMessage bindAliasCmdMessage) {
        String sn = bindAliasCmdMessage.getSn();
        String code = bindAliasCmdMessage.getCode();

        int text = R.string.bind_alias_unknown_exception;
        switch (Integer.valueOf(code)) {
            case 0:
                text = R.string.bind_alias_success;
                break;
            case 30001:
                text = R.string.bind_alias_error_frequency;
                break;
            case 30002:
                text = R.string.bind_alias_error_param_error;

                break;
            case 30003:
                text = R.string.bind_alias_error_request_filter;

                break;
            case 30005:
                text = R.string.bind_alias_error_cid_lost;

                break;
            case 30006:
                text = R.string.bind_alias_error_connect_lost;

                break;
            case 30007:
                text = R.string.bind_alias_error_alias_invalid;

                break;
            case 30008:
                text = R.string.bind_alias_error_sn_invalid;

                break;
            default:
                break;
        }

        Log.e("AAAAA", "bindAlias result sn = " + sn + ", code = " + code + ", text = " + getResources().getString(text));
    }

    /**
     * Mirrors handleBindAliasResult code for code, using the unbind strings instead.
     */
    private void handleUnBindAliasResult(UnBindAliasCmdMessage unBindAliasCmdMessage) {
        String sn = unBindAliasCmdMessage.getSn();
        String code = unBindAliasCmdMessage.getCode();

        int text = R.string.unbind_alias_unknown_exception;
        switch (Integer.valueOf(code)) {
            case 0:
                text = R.string.unbind_alias_success;
                break;
            case 30001:
                text = R.string.unbind_alias_error_frequency;
                break;
            case 30002:
                text = R.string.unbind_alias_error_param_error;

                break;
            case 30003:
                text = R.string.unbind_alias_error_request_filter;

                break;
            case 30005:
                text = R.string.unbind_alias_error_cid_lost;

                break;
            case 30006:
                text = R.string.unbind_alias_error_connect_lost;

                break;
            case 30007:
                text = R.string.unbind_alias_error_alias_invalid;

                break;
            case 30008:
                text = R.string.unbind_alias_error_sn_invalid;

                break;
            default:
                break;
        }

        Log.e("AAAAA", "unbindAlias result sn = " + sn + ", code = " + code + ", text = " + getResources().getString(text));
    }

    /**
     * Only logs the feedback fields; nothing is stored or forwarded.
     */
    private void handleFeedbackResult(FeedbackCmdMessage feedbackCmdMsg) {
        String appid = feedbackCmdMsg.getAppid();
        String taskid = feedbackCmdMsg.getTaskId();
        String actionid = feedbackCmdMsg.getActionId();
        String result = feedbackCmdMsg.getResult();
        long timestamp = feedbackCmdMsg.getTimeStamp();
        String cid = feedbackCmdMsg.getClientId();

        Log.e("AAAAA", "onReceiveCommandResult -> " +
                "appid = " + appid +
                "\ntaskid = " + taskid +
                "\nactionid = " + actionid +
                "\nresult = " + result +
                "\ncid = " + cid +
                "\ntimestamp = " + timestamp);
    }

    /**
     * 唤醒设备
     */
    private void wakeDeviceAndAlert(Context context) {
        // Disables the keyguard while waking the screen and then re-enables it, vibrates for
        // 1000 ms and plays the default notification sound.
        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        // The keyguard is disabled only around the wake-lock acquire and release, then re-enabled,
        // so the lock setting is restored.
        KeyguardManager.KeyguardLock kl = km.newKeyguardLock("unLock");
        kl.disableKeyguard();
        //获取电源管理器对象
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);

        // ACQUIRE_CAUSES_WAKEUP turns the screen on at acquire. The lock is released at once, so
        // the screen is not held on and follows its normal timeout.
        PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "bright");
        wl.acquire();
        wl.release();
        kl.reenableKeyguard();

        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // A single one-second vibration, followed by one play of the user's default notification
        // sound.
        vibrator.vibrate(1000);
        Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Ringtone r = RingtoneManager.getRingtone(context, notification);
        r.play();
    }

}
