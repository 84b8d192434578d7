/*
 * Wait-dialog callback passed to the dialog that LoadingCallback.onStart opens: it keeps that
 * callback and does nothing when the dialog is cancelled, with or without a code.
 */
package com.dorvenia.app.mei.activity.my.order;

import android.app.Dialog;

import com.dorvenia.app.mei.view.WaitDialogUtil;

class OrderDetailDialogListener implements WaitDialogUtil.DialogCallback{
	
	final OrderDetailActivity.LoadingCallback callback;
	OrderDetailDialogListener(OrderDetailActivity.LoadingCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onCancelledWithCode(Dialog dialog, int code, Object tag) {
	}

	@Override
	public void onCancelled(Dialog dialog, Object tag) {
		
	}
}
