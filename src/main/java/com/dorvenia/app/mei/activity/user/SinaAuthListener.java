/*
 * Handles a Weibo SDK request's reply. A non-empty response starts LoginActivity's third-party
 * login tagged "sina", an empty response is ignored, and an exception is parsed into ErrorInfo and
 * shown as a long toast.
 */
package com.dorvenia.app.mei.activity.user;

import android.text.TextUtils;
import android.widget.Toast;

import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.models.ErrorInfo;

class SinaAuthListener implements RequestListener {
		final LoginActivity activity;
		
		SinaAuthListener(LoginActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onComplete(String response) {
			if (!TextUtils.isEmpty(response)) {
				LoginActivity.startThirdPartyLogin(activity, "sina", response);
			}
		}

		@Override
		public void onWeiboException(WeiboException e) {
			ErrorInfo info = ErrorInfo.parse(e.getMessage());
			Toast.makeText(activity, info.toString(), Toast.LENGTH_LONG)
					.show();
		}
	}
