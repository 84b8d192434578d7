/*
 * Handles the reply to the final booking request sent by FastBookDialog.submitBook. On success it
 * closes the booking sheet and opens the success dialog. On failure it logs and shows a toast.
 */
package com.dorvenia.app.mei.view;

import com.dorvenia.app.mei.util.LogUtil;
import com.squareup.okhttp.Request;

class BookCommitCallback extends FastBookDialog.LoadingCallback<String> {

	final FastBookDialog owner;

	BookCommitCallback(FastBookDialog hostView) {
		// The qualified super call is required because LoadingCallback is an inner class of
		// FastBookDialog and needs an enclosing instance.
		hostView.super();
		owner = hostView;
	}

	@Override
	public void onSuccess(String data) {
		owner.dismiss();
		// 弹出预约成功框
		BookSuccessDialog dialog = new BookSuccessDialog(owner.hostContext);
		dialog.show();
	}

	@Override
	public void onFailure(Request request, Exception exception) {
		LogUtil.info("wplog", "BookPreview commit onFailure：" + exception);
		owner.showToast("预约失败");
	}

	@Override
	public void onCodeError(int code, String msg) {
		owner.showToast(msg);
		LogUtil.info("wplog", "BookPreview commit code:" + code + " + msg:" + msg);
	}

}
