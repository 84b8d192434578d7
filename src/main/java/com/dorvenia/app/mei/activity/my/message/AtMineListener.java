/*
 * While registered, each change to the @ count reloads the @ list and sets the count back to zero,
 * so the badge stays cleared while the page is open.
 */
package com.dorvenia.app.mei.activity.my.message;

import com.dorvenia.app.mei.follow.PushCountManager;

class AtMineListener implements PushCountManager.CountListener {
    final AtMineActivity activity;

    AtMineListener(AtMineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCountChanged(int count) {
        activity.onRefresh();
        PushCountManager.getInstance().setAtCount(activity, 0);
    }
}
