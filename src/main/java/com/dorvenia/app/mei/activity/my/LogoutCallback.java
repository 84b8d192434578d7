/*
 * Handles the reply to the logout request that SettingActivity sends. It changes no state; it only
 * logs the server reply or the error code and message under the "wplog" tag.
 */
package com.dorvenia.app.mei.activity.my;

import com.dorvenia.app.mei.http.callback.BaseHttpCallback;
import com.dorvenia.app.mei.util.LogUtil;
import com.squareup.okhttp.Request;

class LogoutCallback extends BaseHttpCallback<String> {
    final SettingActivity owner;

    LogoutCallback(SettingActivity settingActivity) {
        owner = settingActivity;
    }

    @Override
    public void onSuccess(String response) {
        LogUtil.info("wplog", "loginOut onResponse response:" + response);
    }

    /**
     * A network failure is dropped here: nothing is logged or shown to the user.
     */
    @Override
    public void onFailure(Request request, Exception e) {
    }

    @Override
    public void onCodeError(int code, String msg) {
        LogUtil.info("wplog", "loginOut onCodeError code:" + code + " + msg :" + msg);
    }
}
