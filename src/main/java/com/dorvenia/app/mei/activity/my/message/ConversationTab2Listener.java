/*
 * Passes each unread count that PushCountManager reports straight to
 * ConversationListActivity.refreshUnread, always with row index 2 as the first argument.
 */
package com.dorvenia.app.mei.activity.my.message;

import com.dorvenia.app.mei.follow.PushCountManager;

/**
 * Shows a new unread count in row 2 of ConversationListActivity.
 */
class ConversationTab2Listener implements PushCountManager.CountListener {
    final ConversationListActivity activity;

    ConversationTab2Listener(ConversationListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCountChanged(int count) {
        activity.refreshUnread(2, count);
    }
}
