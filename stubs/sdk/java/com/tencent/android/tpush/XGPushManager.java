// Stand-in for XG push's XGPushManager: register / unregister answer through the callback and the
// app's XGPushBaseReceiver (feedback broadcasts, see there); a local notification is a real Android
// notification that opens the named activity.
package com.tencent.android.tpush;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Nothing here contacts a push server as XG push does: register and unregister only post to the
 * main looper, and the static id list lets clearLocalNotifications cancel just the notifications
 * this class posted.
 */
public class XGPushManager {
    private static final String CHANNEL = "xg_local";
    private static final List<Integer> shownIds = new ArrayList<Integer>();
    private static int lastId;

    public static void registerPush(Context context, String account) {
        registerPush(context, account, null);
    }

    public static void registerPush(final Context context, String account, final XGIOperateCallback callback) {
        // The device token is fixed per app and account.
        final String token = UUID.nameUUIDFromBytes((context.getPackageName() + "/" + account).getBytes()).toString();
        if (XGPushConfig.debug) {
            Log.d("XGPush", "register " + account + " -> " + token);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    // onFail is never called in this stub, and the feedback broadcast always
                    // carries errorCode 0, so the app's failure paths are not reached.
                    callback.onSuccess(token, 0);
                }
                feedback(context, "register");
            }
        });
    }

    public static void unregisterPush(final Context context) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                feedback(context, "unregister");
            }
        });
    }

    private static void feedback(Context context, String type) {
        context.sendBroadcast(new Intent(XGPushBaseReceiver.ACTION_FEEDBACK).setPackage(context.getPackageName())
                .putExtra("type", type).putExtra("errorCode", 0));
    }

    /** Posts the notification; returns its id. */
    public static long addLocalNotification(Context context, XGLocalMessage message) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "Push", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL);
        } else {
            builder = new Notification.Builder(context);
        }
        int id = ++lastId;
        Intent open = new Intent().setClassName(context, message.activity).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pending = PendingIntent.getActivity(context, id, open,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        int icon = context.getApplicationInfo().icon;
        builder.setSmallIcon(icon != 0 ? icon : android.R.drawable.stat_notify_chat)
                .setContentTitle(message.title).setContentText(message.content)
                .setContentIntent(pending).setAutoCancel(true);
        manager.notify(id, builder.build());
        shownIds.add(id);
        feedback(context, "showed");
        return id;
    }

    /** Removes the local notifications posted so far. */
    public static void clearLocalNotifications(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        for (int id : shownIds) {
            manager.cancel(id);
        }
        shownIds.clear();
    }
}
