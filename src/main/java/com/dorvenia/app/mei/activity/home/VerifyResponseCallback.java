/*
 * Closes the capture screen after a verification request, whatever the outcome. A network error
 * closes it silently, a server error code shows the server's message first, and success shows a
 * confirmation toast. onFinish dismisses the loading dialog if one exists.
 */
package com.dorvenia.app.mei.activity.home;

import android.app.Activity;

import com.dorvenia.app.mei.net.callback.HttpCallback;
import com.squareup.okhttp.Request;

class VerifyResponseCallback extends HttpCallback<String> {
    final CaptureActivity activity;

    VerifyResponseCallback(CaptureActivity activity, Activity hostActivity) {
        super(hostActivity);
        this.activity = activity;
    }

    @Override
    public void onError(Request request, Exception e) {
        activity.finish();
    }

    @Override
    public void onCodeError(int code, String msg) {
        activity.showToast(msg);
        activity.finish();
    }

    @Override
    public void onSuccess(String response) {
        activity.showToast("验证成功");
        activity.finish();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
    }
}
