/*
 * Receives the cancel callbacks of a wait dialog for a request callback it holds; both handlers
 * are empty, so cancelling the dialog does nothing here.
 */
package com.dorvenia.app.mei.activity.my.hairrecord;

import android.app.Dialog;

import com.dorvenia.app.mei.view.WaitDialogUtil;

class DialogActionListener implements WaitDialogUtil.DialogCallback {

	final AddHairRecordActivity.LoadingRequestCallback callback;
	
	DialogActionListener(AddHairRecordActivity.LoadingRequestCallback c) {
		callback = c;
	}
	
	@Override
	public void onCancelled(Dialog dialog, Object which) {
		
	}

	@Override
	public void onCancelledWithCode(Dialog dialog, int requestCode,
			Object which) {
		
	}

}
