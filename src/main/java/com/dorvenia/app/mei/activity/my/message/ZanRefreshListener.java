package com.dorvenia.app.mei.activity.my.message;

import com.dorvenia.app.mei.follow.PushCountManager;

/**
 * A new like reloads ZanActivity's list, which counts as read.
 */
class ZanRefreshListener implements PushCountManager.CountListener {
    final ZanActivity activity;

    ZanRefreshListener(ZanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCountChanged(int count) {
        activity.onRefresh();
        PushCountManager.getInstance().setZanCount(activity, 0);
    }
}
