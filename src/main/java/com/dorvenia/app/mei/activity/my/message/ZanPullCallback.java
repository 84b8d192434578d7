/*
 * Takes each page the pull engine loads and appends its msgBoxList to ZanActivity.comments, after
 * the entries already there.
 */
package com.dorvenia.app.mei.activity.my.message;

import android.app.Activity;

import com.dorvenia.app.mei.activity.BasePullEngineActivity;
import com.dorvenia.app.mei.entity.MessageCommentBean;
import com.dorvenia.app.mei.entity.MessageCommentData;

import java.util.List;

/**
 * Adds a page of likes (message box type 3) to ZanActivity's list.
 */
class ZanPullCallback extends BasePullEngineActivity.PullCallback<MessageCommentData> {
    final ZanActivity activity;

    ZanPullCallback(final ZanActivity activity, final BasePullEngineActivity pullActivity, final Activity context) {
        // PullCallback is an inner class of BasePullEngineActivity, so this qualified super call
        // makes pullActivity its enclosing instance.
        pullActivity.super(context);
        this.activity = activity;
    }

    @Override
    public void onDataLoaded(MessageCommentData data) {
        // A null page or a null msgBoxList adds nothing.
        if (data != null) {
            List<MessageCommentBean> beans = data.msgBoxList;
            if (beans != null) {
                activity.comments.addAll(beans);
            }
        }
    }
}
