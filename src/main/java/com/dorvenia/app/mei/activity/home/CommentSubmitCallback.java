/*
 * Reacts to a submitted comment. It dismisses the wait dialog when the request finishes. On
 * success it resets the reply state (text, @-mentions, reply target and keyboard) and reloads the
 * comments.
 */
package com.dorvenia.app.mei.activity.home;

import android.app.Activity;

import com.dorvenia.app.mei.net.callback.HttpCallback;
import com.dorvenia.app.mei.util.DensityUtil;

class CommentSubmitCallback extends HttpCallback<String> {
    final DairyDetailActivity activity;

    CommentSubmitCallback(DairyDetailActivity activity, Activity context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // waitDialog may not have been created, so a null check guards the dismiss.
        if (activity.waitDialog != null) {
            activity.waitDialog.dismiss();
        }
    }

    @Override
    public void onSuccess(String t) {
        activity.commentEdit.setText("");
        activity.refreshComments();

        activity.atUsers.clear();
        DensityUtil.hideKeyboard(activity);
        // Clearing replyTo makes the next comment a top-level one rather than a reply.
        activity.replyTo = null;
        activity.pullToRefresh.setRefreshing();
    }
}
