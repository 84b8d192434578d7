// Stand-in for XG push's XGPushBaseReceiver: the app's push receiver (declared in the manifest with
// the two actions below) gets each broadcast as one of its callbacks.
//   ACTION_PUSH_MESSAGE, extras "content", "custom_content" (JSON): onTextMessage;
//   ACTION_FEEDBACK, extras "type" (register, unregister, settag, deletetag, clicked, showed),
//   "errorCode" (int, 0 = success), "tagName": the matching result callback.
// XGPushManager sends the feedback broadcasts itself; a push from the server is such a broadcast.
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class XGPushBaseReceiver extends BroadcastReceiver {
    public static final String ACTION_PUSH_MESSAGE = "com.tencent.android.tpush.action.PUSH_MESSAGE";
    public static final String ACTION_FEEDBACK = "com.tencent.android.tpush.action.FEEDBACK";

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (ACTION_PUSH_MESSAGE.equals(intent.getAction())) {
            onTextMessage(context, new XGPushTextMessage(intent.getStringExtra("content"),
                    intent.getStringExtra("custom_content")));
            return;
        }
        String type = String.valueOf(intent.getStringExtra("type"));
        int errorCode = intent.getIntExtra("errorCode", 0);
        String tagName = intent.getStringExtra("tagName");
        switch (type) {
            case "register":
                onRegisterResult(context, errorCode, new XGPushRegisterResult());
                break;
            case "unregister":
                onUnregisterResult(context, errorCode);
                break;
            case "settag":
                onSetTagResult(context, errorCode, tagName);
                break;
            case "deletetag":
                onDeleteTagResult(context, errorCode, tagName);
                break;
            case "clicked":
                onNotifactionClickedResult(context, new XGPushClickedResult());
                break;
            case "showed":
                onNotifactionShowedResult(context, new XGPushShowedResult());
                break;
        }
    }

    public abstract void onRegisterResult(Context context, int errorCode, XGPushRegisterResult result);

    public abstract void onUnregisterResult(Context context, int errorCode);

    public abstract void onSetTagResult(Context context, int errorCode, String tagName);

    public abstract void onDeleteTagResult(Context context, int errorCode, String tagName);

    public abstract void onTextMessage(Context context, XGPushTextMessage message);

    public abstract void onNotifactionClickedResult(Context context, XGPushClickedResult result);

    public abstract void onNotifactionShowedResult(Context context, XGPushShowedResult result);
}
