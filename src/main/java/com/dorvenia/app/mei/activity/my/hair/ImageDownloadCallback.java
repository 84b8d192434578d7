/*
 * Takes the reply of an image download request as a local image path and opens the post screen
 * with it; failures do nothing, and code errors are only logged.
 */
package com.dorvenia.app.mei.activity.my.hair;

import android.content.Intent;

import com.dorvenia.app.mei.activity.sns.SendNewSnsActivity;
import com.dorvenia.app.mei.net.callback.BaseHttpCallback;
import com.dorvenia.app.mei.util.LogUtil;
import com.squareup.okhttp.Request;

/**
 * Opens the post screen with the image path returned by the request.
 */
class ImageDownloadCallback extends BaseHttpCallback<Object> {

    final ImageShowAndDoActivity activity;

    ImageDownloadCallback(ImageShowAndDoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Request request, Exception e) {

    }

    @Override
    public void onResponse(Object response) {
        // The trimmed response text is stored on the activity as lastImageName, so it remains
        // available after this callback returns.
        activity.lastImageName = response.toString().trim();
        LogUtil.info("wplog", "下载成功 onCodeError iconPath：" + activity.lastImageName);
        Intent intent = new Intent(activity, SendNewSnsActivity.class);
        intent.putExtra("imageUrl", activity.lastImageName);
        // Request code 3 identifies this launch when the post screen returns its result.
        activity.startActivityForResult(intent, 3);
    }

    @Override
    public void onCodeError(int code, String msg) {
        LogUtil.info("wplog", "下载成功 onCodeError code：" + code + "; + " + msg);
    }
}
