/*
 * Supplies a LoginActivity callback whose four handlers all do nothing, so a request sent with it
 * reports no progress, success, error or result.
 */
package com.dorvenia.app.mei.activity.user;

import com.squareup.okhttp.Request;

class EmptyLoginCallback extends LoginActivity.LoginCallback<String> {
	final LoginActivity activity;

	EmptyLoginCallback(LoginActivity activity) {
		activity.super();
		this.activity = activity;
	}

	@Override
	public void onProgress(double progress) {

	}

	@Override
	public void onSuccess(String json) {

	}

	@Override
	public void onError2(Request request, Exception e) {
		
	}

	@Override
	public void onResult(int statusCode, String message) {

	}
}
