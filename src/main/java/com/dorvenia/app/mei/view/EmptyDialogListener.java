/*
 * Cancel handler given to the wait dialog of FastBookDialog.LoadingCallback; both cancel events
 * are ignored here.
 */
package com.dorvenia.app.mei.view;

import android.app.Dialog;

class EmptyDialogListener implements WaitDialogUtil.DialogCallback {
	final FastBookDialog.LoadingCallback callback;

	EmptyDialogListener(FastBookDialog.LoadingCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onCancelledWithCode(Dialog dialog, int code, Object tag) {
	}

	@Override
	public void onCancelled(Dialog dialog, Object tag) {
	}
}
