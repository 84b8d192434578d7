/*
 * Passes each unread count that PushCountManager reports straight to
 * ConversationListActivity.refreshUnread, always with row index 0 as the first argument.
 */
package com.dorvenia.app.mei.activity.my.message;

import com.dorvenia.app.mei.follow.PushCountManager;

/**
 * Shows a new unread count in row 0 of ConversationListActivity.
 */
class ConversationTab0Listener implements PushCountManager.CountListener {
    final ConversationListActivity activity;

    ConversationTab0Listener(ConversationListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCountChanged(int count) {
        activity.refreshUnread(0, count);
    }
}
