/*
 * Handles the response to a message-count sync for PushCountManager. The entries in a successful
 * reply's msgBoxListCount are passed one by one to PushCountManager.handlePushMessage, the same
 * method push messages reach. onFinish clears the manager's syncing flag whatever the outcome.
 */
package com.dorvenia.app.mei.follow;

import android.content.Context;

import com.dorvenia.app.mei.entity.PushData;
import com.dorvenia.app.mei.entity.PushMessage;
import com.dorvenia.app.mei.net.callback.BaseHttpCallback;
import com.squareup.okhttp.Request;

import java.util.List;

class MessageSyncCallback extends BaseHttpCallback<PushData> {
    final PushCountManager owner;
    private final Context context;

    MessageSyncCallback(PushCountManager pushCountManager, Context ctx) {
        owner = pushCountManager;
        context = ctx;
    }

    public void handleCounts(PushData pushData) {
        // If the reply or its list is null, nothing is forwarded.
        if (pushData == null) {
            return;
        }
        List<PushMessage> msgList = pushData.msgBoxListCount;
        if (msgList == null) {
            return;
        }
        if (msgList.size() > 0) {
            for (PushMessage message : msgList) {
                owner.handlePushMessage(context, message);
            }
        }
    }

    @Override
    public void onError(int code, String msg) {
    }

    @Override
    public void onFailure(Request request, Exception e) {
    }

    @Override
    public void onFinish() {
        super.onFinish();
        owner.syncing = false;
    }

    @Override
    public void onSuccess(PushData pushData) {
        handleCounts(pushData);
    }

}
