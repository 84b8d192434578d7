/*
 * Handles the reply to a third-party registration in RegistActivity. Success logs the raw
 * response, calls submitPassword with the account and password captured at construction, and then
 * shows a toast. Error codes are shown and logged.
 */
package com.dorvenia.app.mei.activity.user;

import com.dorvenia.app.mei.util.LogUtil;
import com.squareup.okhttp.Request;

class RegistThirdPartyCallback extends RegistActivity.RegistCallback<String> {

    final RegistActivity activity;
    private final String account;
    private final String password;

    RegistThirdPartyCallback(RegistActivity activity, String acc, String pwd) {
        activity.super();
        this.activity = activity;
        this.account = acc;
        this.password = pwd;
    }

    @Override
    public void onCodeError(int code, String msg) {
        activity.showToast(msg);
        LogUtil.info("wplog", "regist" + " onCodeError" + " code:" + code + " + msg:" + msg);
    }

    @Override
    public void onResponse(String s) {
        String response = s;
        LogUtil.info("wplog", "第三方 注册 onResponse：" + response);

        // submitPassword is called before the toast appears, using the credentials stored when
        // this callback was built.
        activity.submitPassword(account, password);
        activity.showToast("注册成功！");
    }

    @Override
    public void onRequestFailure(Request request, Exception e) {

    }
}
