package com.dorvenia.app.mei.activity.home;

import android.app.Activity;

import com.dorvenia.app.mei.entity.SnsCommentBean;
import com.dorvenia.app.mei.net.callback.HttpCallback;

class CommentDeleteCallback extends HttpCallback<String> {
    final DairyDetailActivity activity;
    private final SnsCommentBean bean;

    CommentDeleteCallback(DairyDetailActivity activity, Activity hostActivity, SnsCommentBean bean) {
        super(hostActivity);
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (activity.waitDialog != null) {
            activity.waitDialog.dismiss();
        }
    }

    @Override
    public void onSuccess(String response) {
        // Removal uses the bean passed in at creation. The count shown drops by one, e.g. "11"
        // becomes "10" while only the first page is loaded.
        activity.comments.remove(bean);
        activity.commentNum = (Integer.parseInt(activity.commentNum) - 1) + "";
        activity.updateCommentCount();
        activity.commentAdapter.notifyDataSetChanged();
    }
}
