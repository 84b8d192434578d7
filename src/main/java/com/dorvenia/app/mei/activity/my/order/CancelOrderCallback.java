/*
 * Handles the reply to the cancel-order request from OrderDetailActivity.cancelOrder, and keeps
 * the wait dialog from LoadingCallback. On success it sets result 1 and closes the detail page. On
 * code 1400 it also clears stored login data and asks the user to log in.
 */
package com.dorvenia.app.mei.activity.my.order;

import com.dorvenia.app.mei.util.LoginPrefs;
import com.dorvenia.app.mei.follow.UserSession;
import com.squareup.okhttp.Request;

class CancelOrderCallback extends OrderDetailActivity.LoadingCallback<String> {
	final OrderDetailActivity activity;
	
	CancelOrderCallback(OrderDetailActivity activity){
		// LoadingCallback is an inner class, so its constructor needs the enclosing activity as
		// its outer instance.
		activity.super();
		this.activity = activity;
	}
	@Override
	public void onNoNetwork() {
		super.onNoNetwork();
		activity.showToast("当前无网络，请检查网络连接！");
	}
	@Override
	public void onCodeError(int code, String msg) {
		activity.showToast(msg);
		if (code == 1400) {
			LoginPrefs.getInstance(activity.getBaseContext()).clear(activity.getBaseContext());
			UserSession.getInstance().requireLogin(activity);
		}
	}
	@Override
	public void onFailure(Request request, Exception e) {
		super.onFailure(request, e);
		activity.showToast("取消失败，请稍后重试！");
	}
	@Override
	public void onSuccess(String t) {
		activity.showToast("取消成功");
		activity.setResult(1);
		activity.finish();
	}
}
