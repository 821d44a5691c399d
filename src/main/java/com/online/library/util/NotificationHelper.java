/*
 * Builds and posts notifications through one NotificationCompat.Builder held by the instance. The
 * constructor registers a notification channel on API 26 and later and binds the builder to it;
 * the setters fill in the builder and return this for chaining, and show builds the notification,
 * marks it auto-cancel and posts it under an id. Because the builder is kept across calls, fields
 * set for one notification stay for the next unless overwritten, and setters given empty or zero
 * arguments leave the earlier value. getInstance keeps one shared instance built on the
 * application context.
 */
package com.online.library.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;

/**
 * 通知栏相关
 */
public class NotificationHelper {
    /**
     * Created lazily by getInstance; the constructor is public, so separate instances can still be
     * made directly.
     */
    private static NotificationHelper instance;

    /**
     * Reused by every show call of this instance, so its fields carry over between notifications.
     */
    private androidx.core.app.NotificationCompat.Builder builder;
    private Context context;
    private NotificationManager notificationManager;

    /* 相当于Notification的构造函数 */
    public NotificationHelper(Context context) {
        this.context = context;
        this.notificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel id here and the one passed to the builder below must match so that
            // posted notifications belong to this channel.
            NotificationChannel channel = new NotificationChannel("123456", "fjmj_notification", NotificationManager.IMPORTANCE_DEFAULT);
            // 开启这个通道的灯光闪烁
            channel.enableLights(true);
            // 设置小红点
            channel.setShowBadge(true);
            channel.setLightColor(Color.RED);
            // 关闭震动
            channel.enableVibration(false);
            // 设置静默模式
            channel.setVibrationPattern(new long[]{0});
            // When a channel with this id already exists, the platform updates only its name and
            // description, so changed light or vibration settings here do not reach installs that
            // already created it.
            NotificationManager manager = (NotificationManager) AppContextHolder.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(channel);
            builder = new androidx.core.app.NotificationCompat.Builder(AppContextHolder.getContext(), "123456");
        } else {
            // Below API 26 there are no channels, so the channel id is null.
            builder = new androidx.core.app.NotificationCompat.Builder(AppContextHolder.getContext(), null);
        }
    }

    public static NotificationHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (NotificationHelper.class) {
                // The second null check inside the lock stops two threads that both saw null from
                // creating two instances.
                if (instance == null) {
                    // The application context is stored so the shared instance does not hold an
                    // activity.
                    instance = new NotificationHelper(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /* 通知显示内容 */
    public NotificationHelper setIcon(int iconId) {
        // A zero resource id counts as no icon and leaves the earlier icon in place.
        if (0 != iconId) {
            builder.setSmallIcon(iconId);
            // The large icon is decoded as a bitmap from the same resource as the small icon.
            builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), iconId));
        }
        return this;
    }

    public NotificationHelper setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            builder.setContentTitle(title);
        }
        return this;
    }

    public NotificationHelper setContent(String content) {
        if (!TextUtils.isEmpty(content)) {
            builder.setContentText(content);
        }
        return this;
    }

    public NotificationHelper setWhen(long time) {
        // Zero means now: the current time becomes the timestamp.
        if (0 != time) {
            builder.setWhen(time);
        } else {
            builder.setWhen(System.currentTimeMillis());
        }
        return this;
    }

    public NotificationHelper setTicker(String str) {
        if (!TextUtils.isEmpty(str)) {
            builder.setTicker(str);
        }
        return this;
    }

    /* 设置通知的默认效果 */
    public NotificationHelper setDefaults() {
        // DEFAULT_ALL asks for default sound, vibration and lights; on API 26 and later the
        // channel settings govern these instead.
        builder.setDefaults(Notification.DEFAULT_ALL);
        return this;
    }

    /* 设置通知的点击行为：这里启动一个Activity */
    public NotificationHelper setContentIntent(int requestCode, Intent intent, int flags) {
        // flags are PendingIntent flags; the same requestCode with an equal intent matches an
        // existing PendingIntent, which FLAG_UPDATE_CURRENT refreshes with the new extras.
        PendingIntent contentIntent = PendingIntent.getActivity(context, requestCode, intent, flags);
        builder.setContentIntent(contentIntent);

        return this;
    }

    /* 设置通知的点击行为：这里是发送广播 */
    public NotificationHelper setContentBroadcast(int requestCode, Intent intent, int flags, boolean repeat) {
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent, flags);
        // This replaces any activity intent set before, so the broadcast is sent when the
        // notification is tapped.
        builder.setContentIntent(pendingIntent);

        return this;
    }

    /* 获得最终的notification并显示 */
    public void show(int id) {
        Notification notification = builder.build();
        // Assignment overwrites the flags produced by build and leaves only auto-cancel, which
        // removes the notification when the user taps it.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        // Posting again under the same id replaces the earlier notification instead of adding
        // another.
        notificationManager.notify(id, notification);
    }

    /* 取消指定通知 */
    public void cancel(int notifyId) {
        notificationManager.cancel(notifyId);
    }

    /* 移除全部通知 */
    public void cancelAll() {
        notificationManager.cancelAll();
    }
}
