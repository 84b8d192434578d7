package com.dorvenia.app.mei.wxapi;

import android.widget.Toast;

import com.dorvenia.app.mei.net.callback.BaseHttpCallback;
import com.dorvenia.app.mei.net.HttpClient;
import com.dorvenia.app.mei.util.LogUtil;
import com.squareup.okhttp.Request;

class UserInfoCallback extends BaseHttpCallback<String> {

    final WXEntryActivity activity;

    UserInfoCallback(WXEntryActivity paramWXEntryActivity) {
        activity = paramWXEntryActivity;
    }

    @Override
    public void onStart() {
        super.onStart();
        Toast.makeText(activity, "当前无网络，请检查网络连接！", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCodeError(int paramInt, String paramString) {
        LogUtil.info("wplog", "onCodeError code:" + paramInt + " + msg:" + paramString);
        HttpClient.mode = 1;
        activity.showToast("getUserInfo" + paramString);
    }

    @Override
    public void onError(Request paramRequest, Exception paramException) {
        LogUtil.info("wplog", "onError url:" + paramRequest.urlString());
        HttpClient.mode = 1;
        activity.loadingDialog.dismiss();
        activity.showToast("getUserInfo" + paramException.getMessage());
        activity.finish();
    }

    @Override
    public void onSuccess(String paramString) {
        activity.loadingDialog.dismiss();
        HttpClient.mode = 1;
        activity.verifyAuthorization(paramString);
    }

}
