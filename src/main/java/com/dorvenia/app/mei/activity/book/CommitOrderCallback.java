/*
 * Second step of placing an order: handles the commit request from the preview screen. On success
 * it opens BookResultActivity for a result. A network failure shows a retry toast, and an error
 * code shows the server message; code 1400 also clears the saved login and prompts for a new one.
 */
package com.dorvenia.app.mei.activity.book;

import android.content.Intent;

import com.dorvenia.app.mei.util.LogUtil;
import com.dorvenia.app.mei.util.LoginPrefs;
import com.dorvenia.app.mei.follow.UserSession;
import com.squareup.okhttp.Request;

class CommitOrderCallback extends BookPreviewActivity.BookPreviewCallback<String> {

    final BookPreviewActivity activity;

    CommitOrderCallback(BookPreviewActivity activity) {
        activity.super();
        this.activity = activity;
    }

    @Override
    public void onFailure(Request request, Exception e) {
        activity.showToast("网络异常，请稍后重试");
        LogUtil.info("wplog", "BookPreview commit failure:" + e);
    }

    @Override
    public void onCodeError(int errorCode, String message) {
        activity.showToast(message);
        LogUtil.info("wplog", "BookPreview commit code:" + errorCode + " + msg:" + message);
        // Unlike BuildOrderCallback, this one shows the toast before clearing the login for code
        // 1400.
        if (errorCode == 1400) {
            LoginPrefs prefs = LoginPrefs.getInstance(activity.getBaseContext());
            prefs.clear(activity.getBaseContext());
            UserSession userSession =  UserSession.getInstance();
            userSession.requireLogin(activity);
        }
    }

    @Override
    public void onSuccess(String data) {
        //预览提交成功
        Intent intent = new Intent(activity, BookResultActivity.class);

        // 1006 is the request code BookPreviewActivity receives in onActivityResult when the
        // result screen returns.
        activity.startActivityForResult(intent, 1006);
    }
}
