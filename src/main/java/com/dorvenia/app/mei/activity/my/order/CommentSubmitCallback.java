/*
 * Handles the server reply after an order comment is submitted. Errors are logged and shown as
 * toasts, and code 1400 also clears stored login data and asks for login. On success it sets
 * result 1 and closes the page, and OrderDetailActivity passes that result on.
 */
package com.dorvenia.app.mei.activity.my.order;

import com.dorvenia.app.mei.util.LogUtil;
import com.dorvenia.app.mei.util.LoginPrefs;
import com.dorvenia.app.mei.follow.UserSession;
import com.squareup.okhttp.Request;

class CommentSubmitCallback extends OrderCommentActivity.OrderCommentCallback<String> {
	final OrderCommentActivity activity;

	CommentSubmitCallback(OrderCommentActivity activity) {
		// The qualified super call supplies the enclosing activity that the inner callback class
		// needs.
		activity.super();
		this.activity = activity;
	}

	@Override
	public void onCodeError(int code, String msg) {
		LogUtil.info("wplog", "goEvaluateorder onCodeError() code:" + code + " + msg:" + msg);
		activity.showToast(msg);
		if (code == 1400) {
			LoginPrefs.getInstance(activity.getBaseContext()).clear(activity.getBaseContext());
			UserSession.getInstance().requireLogin(activity);
		}
	}

	@Override
	public void onFailure(Request request, Exception e) {
		LogUtil.info("wplog", "goEvaluateorder onFailure() e:" + e);
		activity.showToast("点评提交失败，请稍后重试！");
	}

	@Override
	public void onSuccess(String t) {
		activity.setResult(1);
		activity.finish();
	}
}
