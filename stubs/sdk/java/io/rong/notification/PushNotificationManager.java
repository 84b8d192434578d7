// Stand-in for RongCloud's PushNotificationManager. The kit's own notification for a chat push is
// left out: the app's only caller (RongCloudManager.onReceivePushMessage) posts its own right after.
package io.rong.notification;

public class PushNotificationManager {
    private static final PushNotificationManager INSTANCE = new PushNotificationManager();

    public static PushNotificationManager getInstance() {
        return INSTANCE;
    }

    public void onReceivePush(PushNotificationMessage message) {
    }
}
