package com.dorvenia.app.mei.wxapi;

import android.app.Dialog;

import com.dorvenia.app.mei.view.WaitDialogUtil;

class LoadingDialogListener implements WaitDialogUtil.DialogCallback {
	
	final WXEntryActivity activity;
		
	LoadingDialogListener(WXEntryActivity paramWXEntryActivity)
	{
		activity = paramWXEntryActivity;
	}
	
	@Override
	public void onCancelled(Dialog paramDialog, Object paramObject)
	{
	}
	
	@Override
	public void onCancelledWithCode(Dialog paramDialog, int paramInt, Object paramObject)
	{
	}
}
