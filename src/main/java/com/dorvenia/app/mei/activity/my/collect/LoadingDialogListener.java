/*
 * Cancel listener attached to the wait dialog that LoadingCallback shows. Both cancel handlers
 * have empty bodies, so cancelling the dialog triggers nothing here.
 */
package com.dorvenia.app.mei.activity.my.collect;

import android.app.Dialog;

import com.dorvenia.app.mei.view.WaitDialogUtil;

class LoadingDialogListener implements WaitDialogUtil.DialogCallback {
	final MyCollectionDetailActivity.LoadingCallback callback;

	LoadingDialogListener(MyCollectionDetailActivity.LoadingCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onCancelledWithCode(
			Dialog dialog, int code,
			Object extra) {
	}

	@Override
	public void onCancelled(Dialog dialog,
							Object extra) {
	}
}
