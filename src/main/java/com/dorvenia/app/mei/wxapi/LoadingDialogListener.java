/*
 * Receives cancel events from the wait dialog shown while the WeChat token is fetched. Both
 * callbacks are empty, so cancelling runs no extra steps.
 */
package com.dorvenia.app.mei.wxapi;

import android.app.Dialog;

import com.dorvenia.app.mei.view.WaitDialogUtil;

class LoadingDialogListener implements WaitDialogUtil.DialogCallback {
	
	final WXEntryActivity activity;
		
	LoadingDialogListener(WXEntryActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onCancelled(Dialog dialog, Object tag)
	{
	}
	
	@Override
	public void onCancelledWithCode(Dialog dialog, int taskCode, Object tag)
	{
	}
}
