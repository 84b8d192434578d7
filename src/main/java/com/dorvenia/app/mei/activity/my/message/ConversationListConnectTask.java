/*
 * Connects to the chat service with ConversationListActivity's static token, then asks that
 * activity to load its list.
 */
package com.dorvenia.app.mei.activity.my.message;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

/**
 * Connects to the chat server with the saved token, then loads the conversation list.
 */
class ConversationListConnectTask implements Runnable {
    final ConversationListActivity activity;

    ConversationListConnectTask(ConversationListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        RongIM.connect(ConversationListActivity.rongToken, new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
            }

            @Override
            public void onSuccess(String userId) {
                // Reads the activity's intent field now, when the connect succeeds.
                activity.loadConversationList(activity.intent);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
    }
}
