/*
 * Handles the verification-code check for RegistActivity. On success it branches on signType: 0
 * opens RegistFullDataActivity with a UserBean carrying the account and password, and any other
 * value submits the registration at once. Error codes and network failures show a toast and write
 * a log line.
 */
package com.dorvenia.app.mei.activity.user;

import android.content.Intent;

import com.dorvenia.app.mei.entity.UserBean;
import com.dorvenia.app.mei.util.LogUtil;
import com.squareup.okhttp.Request;

class RegistCheckCodeCallback extends RegistActivity.RegistCallback<String> {

    final RegistActivity activity;
    private final String account;
    private final String password;

    /**
     * The account and password are captured when the request is made, so the success path can pass
     * them on.
     */
    RegistCheckCodeCallback(RegistActivity activity, String acc, String pwd) {
        activity.super();
        this.activity = activity;
        this.account = acc;
        this.password = pwd;
    }


    @Override public void onCodeError(int code, String msg) {
        activity.showToast(msg);
        LogUtil.info("wplog", "RegistActivity onCodeError" + " checkCode code:" + code + " + msg"
                + msg);
    }

    @Override public void onResponse(String s) {
        activity.showToast("验证成功");

        // With signType 0 the credentials travel to the next screen under the extra key "UserInfo"
        // instead of being submitted here.
        if (activity.signType == 0) {
            Intent intent = new Intent(activity, RegistFullDataActivity.class);
            UserBean user = new UserBean();
            user.account = account;
            user.password = password;
            intent.putExtra("UserInfo", user);
            activity.startIntent(intent);
        } else {// 直接提交注册
            activity.submitRegistration();
        }
    }

    @Override public void onRequestFailure(Request request, Exception e) {
        activity.showToast("请求失败，请检查网络");
        LogUtil.info("wplog", "RegistActivity onRequestFailure checkCode:" + e);
    }
}
