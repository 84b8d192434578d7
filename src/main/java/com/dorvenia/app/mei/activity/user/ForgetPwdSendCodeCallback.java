/*
 * Handles the reply to the forgot-password code request: success toasts and starts a countdown
 * thread, while an error code or a network failure re-enables the code button so the user can ask
 * again.
 */
package com.dorvenia.app.mei.activity.user;

import com.squareup.okhttp.Request;

class ForgetPwdSendCodeCallback extends LoginForgetPwdActivity.ForgetPwdCallback<String> {

    final LoginForgetPwdActivity activity;

    ForgetPwdSendCodeCallback(LoginForgetPwdActivity activity) {
        activity.super();
        this.activity = activity;
    }


    @Override public void onCodeError(int code, String msg) {
        activity.showToast(msg);
        LoginForgetPwdActivity.applyCodeButtonState(activity, true);
    }

    @Override public void onResponse(String s) {
        activity.showToast("验证码已经发送！");
        // The countdown runs on its own thread rather than on the UI thread.
        new Thread(activity.new CountdownRunnable()).start();
    }

    @Override public void onRequestFailure(Request request, Exception e) {
        LoginForgetPwdActivity.applyCodeButtonState(activity, true);
    }
}
