/*
 * Handles the sign-up reply for RegistFullDataActivity. Success shows a toast and immediately logs
 * in with the account and password held in the activity's userInfo; an error code only shows the
 * message.
 */
package com.dorvenia.app.mei.activity.user;

import com.squareup.okhttp.Request;

class RegistFullDataSignUpCallback extends RegistFullDataActivity.FullDataCallback<String> {

    final RegistFullDataActivity activity;

    RegistFullDataSignUpCallback(RegistFullDataActivity activity) {
        activity.super();
        this.activity = activity;
    }

    @Override
    public void onCodeError(int code, String msg) {
        activity.showToast(msg);
    }

    @Override
    public void onResponse(String s) {
        activity.showToast("注册成功！");
        // 请求登录
        activity.submitAccount(activity.userInfo.account, activity.userInfo.password);
    }

    @Override
    public void onRequestFailure(Request request, Exception e) {

    }
}
