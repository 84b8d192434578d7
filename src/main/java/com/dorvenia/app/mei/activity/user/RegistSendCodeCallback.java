/*
 * Reports the outcome of RegistActivity's verification-code send as toasts: a fixed confirmation
 * on success, or the server message on an error code.
 */
package com.dorvenia.app.mei.activity.user;

import com.squareup.okhttp.Request;

class RegistSendCodeCallback extends RegistActivity.RegistCallback<String> {

    final RegistActivity activity;

    RegistSendCodeCallback(RegistActivity activity) {
        activity.super();
        this.activity = activity;
    }


    @Override
    public void onCodeError(int code, String msg) {
        activity.showToast(msg);
    }

    @Override
    public void onResponse(String s) {
        activity.showToast("发送成功！");
    }

    @Override
    public void onRequestFailure(Request request, Exception e) {

    }
}
