/*
 * Passes each unread count that PushCountManager reports straight to
 * ConversationListActivity.refreshUnread, always with row index 3 as the first argument.
 */
package com.dorvenia.app.mei.activity.my.message;

import com.dorvenia.app.mei.follow.PushCountManager;

/**
 * Shows a new unread count in row 3 of ConversationListActivity.
 */
class ConversationTab3Listener implements PushCountManager.CountListener {
    final ConversationListActivity activity;

    ConversationTab3Listener(ConversationListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCountChanged(int count) {
        activity.refreshUnread(3, count);
    }
}
