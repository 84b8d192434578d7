/*
 * Handles the reply to the verification-code request on UpdatePwdActivity. Success starts the
 * activity's CountdownTask on a new thread. Failure or a code error re-enables the code button,
 * and a code error also toasts the server message.
 */
package com.dorvenia.app.mei.activity.my.set;

import com.squareup.okhttp.Request;

/**
 * 发送验证码请求回调
 */
class UpdatePwdSendCodeCallback extends UpdatePwdActivity.PwdRequestCallback<String> {
    final UpdatePwdActivity activity;

    UpdatePwdSendCodeCallback(UpdatePwdActivity activity) {
        activity.super();
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        activity.showToast("验证码已经发送！");
        Thread thread = new Thread(activity.new CountdownTask());
        thread.start();
    }

    @Override
    public void onFailure(Request request, Exception e) {
        activity.updateCodeButton(true);
    }

    @Override
    public void onCodeError(int errorCode, String msg) {
        activity.showToast(msg);
        activity.updateCodeButton(true);
    }
}
