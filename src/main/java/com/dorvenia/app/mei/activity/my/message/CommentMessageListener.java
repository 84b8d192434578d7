package com.dorvenia.app.mei.activity.my.message;

import com.dorvenia.app.mei.follow.PushCountManager;

/**
 * While registered, each comment-count change reloads the comment list and resets the count to
 * zero, so the badge stays cleared while the page is open.
 */
class CommentMessageListener implements PushCountManager.CountListener {
    final CommentActivity activity;
    CommentMessageListener(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCountChanged(int count) {
        activity.onRefresh();
        PushCountManager.getInstance().setCommentCount(activity, 0);
    }
}
