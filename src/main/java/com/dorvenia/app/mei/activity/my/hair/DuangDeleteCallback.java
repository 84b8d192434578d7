/*
 * Handles the server reply to a DUANG delete request. On success it updates the viewer's shared
 * lists and pager, or closes the viewer with a refresh result when no image is left.
 */
package com.dorvenia.app.mei.activity.my.hair;

import android.content.Intent;

import com.dorvenia.app.mei.follow.UserSession;
import com.dorvenia.app.mei.util.LoginPrefs;
import com.squareup.okhttp.Request;

class DuangDeleteCallback extends
		ImageShowAndDoActivity.RequestCallback<String> {
	final ImageShowAndDoActivity activity;

	DuangDeleteCallback(ImageShowAndDoActivity imageShowAndDoActivity) {
		// The qualified super call ties the inner RequestCallback to this activity, so its wait
		// dialog and toasts use this screen.
		imageShowAndDoActivity.super();
		activity = imageShowAndDoActivity;
	}

	@Override
	public void onCodeError(int errorCode, String message) {
		activity.showToast(message);
		// 登录失效
		if (errorCode == 1400) {
			// The stored login is cleared before requireLogin, so the user must sign in again.
			LoginPrefs.getInstance(activity.getBaseContext()).clear(
					activity.getBaseContext());
			UserSession.getInstance().requireLogin(
					activity);
		}
	}

	@Override
	public void onFailure(Request request, Exception e) {
		activity.showToast("删除失败，请检查网络");
	}

	@Override
	public void onResponse(String response) {
		activity.isRefreshNeeded = true;
		// Both lists are trimmed at the same index so every page keeps matching its bean. When
		// none are left, the viewer returns result 1 with isRefresh true.
		activity.duangHairs.remove(activity.currentPosition);
		activity.imageUrls.remove(activity.currentPosition);
		if (activity.duangHairs.size() > 0) {
			activity.photoAdapter.notifyDataSetChanged();
		} else {
			Intent intent = new Intent();
			intent.putExtra("isRefresh", activity.isRefreshNeeded);
			activity.setResult(1, intent);
			activity.finish();
		}
	}
}
