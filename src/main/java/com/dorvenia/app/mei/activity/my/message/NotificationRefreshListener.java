/*
 * Any count change, whatever its value, reloads the notice list through onRefresh and then sets
 * the stored notify count back to 0.
 */
package com.dorvenia.app.mei.activity.my.message;

import com.dorvenia.app.mei.follow.PushCountManager;

/**
 * A new notice reloads NotificationActivity's list, which counts as read.
 */
class NotificationRefreshListener implements PushCountManager.CountListener {
    final NotificationActivity activity;

    NotificationRefreshListener(NotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCountChanged(int count) {
        activity.onRefresh();
        PushCountManager.getInstance().setNotifyCount(activity, 0);
    }
}
