/*
 * Completes a collection cancel. On success it removes the row at the position captured when the
 * request was sent, and error codes go to handleErrorCode. LoadingCallback shows a wait dialog
 * while the request runs.
 */
package com.dorvenia.app.mei.activity.my.collect;

import com.dorvenia.app.mei.util.LogUtil;
import com.squareup.okhttp.Request;

class DeleteResponseCallback extends MyCollectionDetailActivity.LoadingCallback<String> {
	final MyCollectionDetailActivity activity;
	private final int position;

	DeleteResponseCallback(MyCollectionDetailActivity activity, int position) {
		activity.super();
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onResponse(String response) {
		LogUtil.info("wplog", "initBarberData() onResponse response:" + response);

		activity.removeItem(position);
	}

	@Override
	public void onCodeError(int errCode, String errMsg) {
		LogUtil.info("wplog", "initBarberData() onCodeError code:" + errCode + " + msg:" + errMsg);
		activity.handleErrorCode(errCode);
	}

	@Override
	public void onNetworkError(Request request, Exception e) {
	}
}
