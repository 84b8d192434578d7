/*
 * Handles the WeChat profile request made by WXEntryActivity.getUserInfo. On success it hides the
 * wait dialog and passes the raw profile JSON to verifyAuthorization. On failure it shows the
 * message and, for a transport error, finishes the activity.
 */
package com.dorvenia.app.mei.wxapi;

import android.widget.Toast;

import com.dorvenia.app.mei.net.callback.BaseHttpCallback;
import com.dorvenia.app.mei.net.HttpClient;
import com.dorvenia.app.mei.util.LogUtil;
import com.squareup.okhttp.Request;

class UserInfoCallback extends BaseHttpCallback<String> {

    final WXEntryActivity activity;

    UserInfoCallback(WXEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        Toast.makeText(activity, "当前无网络，请检查网络连接！", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCodeError(int code, String msg) {
        LogUtil.info("wplog", "onCodeError code:" + code + " + msg:" + msg);
        HttpClient.mode = 1;
        activity.showToast("getUserInfo" + msg);
    }

    @Override
    public void onError(Request request, Exception e) {
        LogUtil.info("wplog", "onError url:" + request.urlString());
        HttpClient.mode = 1;
        activity.loadingDialog.dismiss();
        activity.showToast("getUserInfo" + e.getMessage());
        activity.finish();
    }

    @Override
    public void onSuccess(String response) {
        activity.loadingDialog.dismiss();
        // Mode is restored to 1 on every outcome, matching the 2 set in getUserInfo, so the server
        // check that follows runs with mode 1.
        HttpClient.mode = 1;
        activity.verifyAuthorization(response);
    }

}
