/*
 * Takes each page the pull engine loads and appends its msgBoxList to
 * NotificationActivity.notifications, after the entries already there.
 */
package com.dorvenia.app.mei.activity.my.message;

import android.app.Activity;

import com.dorvenia.app.mei.activity.BasePullEngineActivity;
import com.dorvenia.app.mei.entity.NotificationBean;
import com.dorvenia.app.mei.entity.NotificationData;

import java.util.List;

/**
 * Adds a page of notices (message box type 5) to NotificationActivity's list.
 */
class NotificationPullCallback extends BasePullEngineActivity.PullCallback<NotificationData> {
    final NotificationActivity activity;

    NotificationPullCallback(final NotificationActivity activity, final BasePullEngineActivity pullActivity, final Activity context) {
        // PullCallback is an inner class of BasePullEngineActivity, so this qualified super call
        // makes pullActivity its enclosing instance.
        pullActivity.super(context);
        this.activity = activity;
    }

    @Override
    public void onDataLoaded(NotificationData data) {
        // A null page or a null msgBoxList adds nothing.
        if (data != null) {
            List<NotificationBean> beans = data.msgBoxList;
            if (beans != null) {
                activity.notifications.addAll(beans);
            }
        }
    }
}
