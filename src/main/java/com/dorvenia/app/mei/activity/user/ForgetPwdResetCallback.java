/*
 * Handles the reply to a password-reset request for LoginForgetPwdActivity, toasting the result
 * and finishing the screen once the reset has succeeded.
 */
package com.dorvenia.app.mei.activity.user;

import com.squareup.okhttp.Request;

class ForgetPwdResetCallback extends LoginForgetPwdActivity.ForgetPwdCallback<String> {

    final LoginForgetPwdActivity activity;

    ForgetPwdResetCallback(LoginForgetPwdActivity activity) {
        activity.super();
        this.activity = activity;
    }


    @Override public void onCodeError(int code, String msg) {
        activity.showToast(msg);
        // A code-0 error whose message contains 成功 is treated like onResponse, so the screen still
        // closes.
        if (code == 0 && msg.indexOf("成功") >= 0) {
            activity.finish();
        }
    }

    @Override public void onResponse(String s) {
        activity.showToast("密码修改成功！");
        activity.finish();
    }

    @Override public void onRequestFailure(Request request, Exception e) {

    }
}
