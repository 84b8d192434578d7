/*
 * Handles the response to saving a new record. On success it returns result code 1 and closes,
 * which makes HairRecordActivity reload from index 0.
 */
package com.dorvenia.app.mei.activity.my.hairrecord;

import com.dorvenia.app.mei.follow.UserSession;
import com.dorvenia.app.mei.util.LogUtil;
import com.dorvenia.app.mei.util.LoginPrefs;
import com.squareup.okhttp.Request;

class SaveRecordCallback extends AddHairRecordActivity.LoadingRequestCallback<String> {

	final AddHairRecordActivity activity;
	
	SaveRecordCallback(AddHairRecordActivity activity) {
		// A qualified constructor call is needed because LoadingRequestCallback is an inner class
		// of AddHairRecordActivity.
		activity.super();
		this.activity = activity;
	}
	
	@Override
	public void onError(Request request, Exception e) {
		
	}

	@Override
	public void onSuccess(String result) {
		activity.setResult(1);
		activity.finish();
	}

	@Override
	public void onCodeError(int code, String msg) {
		// Code 1400 clears the stored login data and asks for login again; every code error is
		// also logged.
		if (1400 == code) {
			LoginPrefs.getInstance(activity.getBaseContext()).clear(activity.getBaseContext());
			UserSession.getInstance().requireLogin(activity);
		}
		LogUtil.info("wplog",
				"AddHairRecord onCodeError() code:" + code + " + msg:" + msg);
	}
	
}
