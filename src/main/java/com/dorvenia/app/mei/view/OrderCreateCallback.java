/*
 * Handles the reply to the order-creation request from submitOrder; errors are logged and shown as
 * a toast.
 */
package com.dorvenia.app.mei.view;

import com.dorvenia.app.mei.util.LogUtil;
import com.squareup.okhttp.Request;

class OrderCreateCallback extends FastBookDialog.LoadingCallback<String> {

	final FastBookDialog owner;

	OrderCreateCallback(FastBookDialog hostView) {
		hostView.super();
		owner = hostView;
	}

	@Override
	public void onSuccess(String data) {
		// The reply body is passed unchanged as the order key of the booking request sent by
		// submitBook.
		LogUtil.info("wplog", "生成订单 onSuccess response：" + data);

		owner.submitBook(data);
	}

	@Override
	public void onFailure(Request request, Exception exception) {
		LogUtil.info("wplog", "生成订单 onFailure：" + exception);
		owner.showToast("生成订单失败");
	}

	@Override
	public void onCodeError(int code, String msg) {
		LogUtil.info("wplog", "生成订单 onCodeError code：" + code + " + " + msg);
		owner.showToast(msg);
	}

}
