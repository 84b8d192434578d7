/*
 * Receives a download result for RegistFullDataActivity and stores the returned path in the
 * activity's headImagePath; error codes are only logged.
 */
package com.dorvenia.app.mei.activity.user;

import com.dorvenia.app.mei.net.callback.BaseHttpCallback;
import com.dorvenia.app.mei.util.LogUtil;
import com.squareup.okhttp.Request;

class RegistFullDataDownloadCallback extends BaseHttpCallback<Object> {

    final RegistFullDataActivity activity;

    RegistFullDataDownloadCallback(RegistFullDataActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onCodeError(int code, String msg) {
        LogUtil.info("wplog", "下载成功 onCodeError code：" + code + "; + " + msg);

    }

    @Override
    public void onResponse(Object path) {
        // Any response type is converted to text and trimmed, so " /a.jpg\n" is stored as
        // "/a.jpg".
        activity.headImagePath = path.toString().trim();
    }

    @Override
    public void onRequestFailure(Request request, Exception e) {

    }
}
