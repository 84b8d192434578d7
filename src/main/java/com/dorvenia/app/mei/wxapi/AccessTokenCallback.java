/*
 * Handles the reply to the WeChat request that swaps the authorization code for a token. It stores
 * the access token and openid on WXEntryActivity, then either binds the account or fetches the
 * WeChat profile. Every outcome sets HttpClient.mode back to 1, undoing the 2 set before the
 * request.
 */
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

    AccessTokenCallback(WXEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCodeError(int code, String msg) {
        HttpClient.mode = 1;
        activity.showToast("getTokenInfo" + msg);
    }

    @Override
    public void onError(Request request, Exception e) {
        HttpClient.mode = 1;
        activity.loadingDialog.dismiss();
        activity.showToast("getTokenInfo" + e.getMessage());
        activity.finish();
    }

    @Override
    public void onSuccess(String response) {
        HttpClient.mode = 1;
        try {
            JSONTokener jsonParser = new JSONTokener(response);
            JSONObject json = (JSONObject) jsonParser.nextValue();
            // getString throws JSONException when access_token or openid is absent. That lands in
            // the catch below, which closes the wait dialog and the activity.
            activity.accessToken = json.getString("access_token");
            activity.openId = json.getString("openid");
            // A pending bind started from AccountBindActivity takes the bind path. Otherwise the
            // login path continues with the profile request.
            if (AccountBindActivity.wxAuthPending) {
                activity.loginWithWeixin(activity.accessToken, activity.openId);
            } else {
                activity.getUserInfo();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            activity.loadingDialog.dismiss();
            activity.showToast("getTokenInfo" + response);
            activity.finish();
        }
    }

}
