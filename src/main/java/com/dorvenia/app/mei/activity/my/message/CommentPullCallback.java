/*
 * Gets each parsed MessageCommentData response and appends its msgBoxList to the activity's
 * comments list, which the adapter displays. Null data or a null list adds nothing.
 */
package com.dorvenia.app.mei.activity.my.message;

import android.app.Activity;

import com.dorvenia.app.mei.activity.BasePullEngineActivity;
import com.dorvenia.app.mei.entity.MessageCommentBean;
import com.dorvenia.app.mei.entity.MessageCommentData;

import java.util.List;

class CommentPullCallback extends BasePullEngineActivity.PullCallback<MessageCommentData> {
    final CommentActivity activity;

    CommentPullCallback(final CommentActivity activity, final BasePullEngineActivity pullActivity, final Activity context) {
        // PullCallback is an inner class of BasePullEngineActivity, so its constructor needs an
        // enclosing instance. The pull activity passed in supplies it.
        pullActivity.super(context);
        this.activity = activity;
    }

    @Override
    public void onDataLoaded(MessageCommentData data) {
        if (data != null) {
            List<MessageCommentBean> commentBeans = data.msgBoxList;
            if (commentBeans != null) {
                // Appends to the list and does not replace it.
                activity.comments.addAll(commentBeans);
            }
        }
    }
}
