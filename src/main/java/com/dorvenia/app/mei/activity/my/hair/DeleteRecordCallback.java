/*
 * Handles the reply to a delete-record request from the image viewer: success sets result code 1
 * and closes the activity, while errors show a toast.
 */
package com.dorvenia.app.mei.activity.my.hair;

import com.dorvenia.app.mei.follow.UserSession;
import com.dorvenia.app.mei.util.LoginPrefs;
import com.dorvenia.app.mei.util.LogUtil;
import com.squareup.okhttp.Request;

class DeleteRecordCallback extends ImageShowAndDoActivity.RequestCallback<String> {

    final ImageShowAndDoActivity activity;

    DeleteRecordCallback(ImageShowAndDoActivity activity) {
        activity.super();
        this.activity = activity;
    }

    @Override
    public void onCodeError(int code, String msg) {
        LogUtil.info("wplog", "goDeleteRecord onCodeError() code:" + code + " + msg:" + msg);
        // The server message is shown for every error code; 1400 also clears the stored login and
        // calls requireLogin.
        activity.showToast(msg);
        if (code == 1400) {
            LoginPrefs.getInstance(activity.getBaseContext()).clear(activity.getBaseContext());
            UserSession.getInstance().requireLogin(activity);
        }
    }

    @Override
    public void onFailure(Request request, Exception e) {
        LogUtil.info("wplog", "goDeleteRecord onFailure() e:" + e);
        activity.showToast("删除失败，请检查网络");
    }

    @Override
    public void onResponse(String response) {
        // Result 1 carries no intent data, unlike the collect path, so the caller receives no
        // isRefresh extra here.
        activity.setResult(1);
        activity.finish();
    }
}
