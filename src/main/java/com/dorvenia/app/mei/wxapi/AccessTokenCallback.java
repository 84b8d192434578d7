package com.dorvenia.app.mei.wxapi;

import com.dorvenia.app.mei.activity.my.set.AccountBindActivity;
import com.dorvenia.app.mei.net.callback.BaseHttpCallback;
import com.dorvenia.app.mei.net.HttpClient;
import com.squareup.okhttp.Request;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

class AccessTokenCallback extends BaseHttpCallback<String> {

    final WXEntryActivity activity;

    AccessTokenCallback(WXEntryActivity paramWXEntryActivity) {
        activity = paramWXEntryActivity;
    }

    @Override
    public void onCodeError(int paramInt, String paramString) {
        HttpClient.mode = 1;
        activity.showToast("getTokenInfo" + paramString);
    }

    @Override
    public void onError(Request paramRequest, Exception paramException) {
        HttpClient.mode = 1;
        activity.loadingDialog.dismiss();
        activity.showToast("getTokenInfo" + paramException.getMessage());
        activity.finish();
    }

    @Override
    public void onSuccess(String paramString) {
        HttpClient.mode = 1;
        try {
            JSONTokener localJSONTokener = new JSONTokener(paramString);
            JSONObject localJSONObject = (JSONObject) localJSONTokener.nextValue();
            activity.accessToken = localJSONObject.getString("access_token");
            activity.openId = localJSONObject.getString("openid");
            if (AccountBindActivity.wxAuthPending) {
                activity.loginWithWeixin(activity.accessToken, activity.openId);
            } else {
                activity.getUserInfo();
            }
        } catch (JSONException localJSONException) {
            localJSONException.printStackTrace();
            activity.loadingDialog.dismiss();
            activity.showToast("getTokenInfo" + paramString);
            activity.finish();
        }
    }

}
