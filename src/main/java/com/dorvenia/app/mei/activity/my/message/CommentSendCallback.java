/*
 * Handles the reply POST started by CommentActivity.sendComment. It dismisses the loading dialog
 * when the request ends. On success it resets the reply panel and the @ picks, then pulls the list
 * again.
 */
package com.dorvenia.app.mei.activity.my.message;

import android.app.Activity;

import com.dorvenia.app.mei.net.callback.HttpCallback;
import com.dorvenia.app.mei.util.DensityUtil;

/**
 * <p>
 * Description:评论请求回调
 * </p>
 */
class CommentSendCallback extends HttpCallback<String> {
    final CommentActivity activity;

    CommentSendCallback(CommentActivity activity, Activity context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onRequestFinished() {
        super.onRequestFinished();
        // The null check covers the case where no dialog was shown.
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
    }

    @Override
    public void onSendSuccess(String s) {
        // 清空评论框
        activity.commentEdit.setText("");
        activity.setCommentPanelState(0);
        // 清空@用户列表
        activity.atAttentions.clear();
        // 隐藏键盘
        DensityUtil.hideKeyboard(activity);
        // 重新刷新评论列表
        activity.pullToRefresh.setRefreshing();
    }
}
