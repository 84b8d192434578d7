/*
 * Connects to the chat service with the token ConversationActivity keeps statically, then has that
 * activity load the conversation the stored intent names.
 */
package com.dorvenia.app.mei.activity.my.message;

import android.content.Intent;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

/**
 * Connects to the chat server with the saved token, then opens the conversation the intent names.
 */
class ConversationConnectTask implements Runnable {
    final ConversationActivity activity;
    private final Intent intent;

    ConversationConnectTask(ConversationActivity activity, Intent intent) {
        this.activity = activity;
        // Kept so the conversation the caller asked for opens after the asynchronous connect.
        this.intent = intent;
    }

    @Override
    public void run() {
        RongIM.connect(ConversationActivity.rongToken, new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
            }

            @Override
            public void onSuccess(String userId) {
                // Only a successful connect loads the conversation.
                activity.loadConversation(intent);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
    }
}
