/*
 * Handles the app server's check of the WeChat token and openid, keeping the raw WeChat profile
 * JSON for the next step. A returned user means an existing account and leads to login. A null
 * user leads to the registration form, prefilled from that profile.
 */
package com.dorvenia.app.mei.wxapi;

import android.widget.Toast;

import com.dorvenia.app.mei.entity.UserLoginBean;
import com.dorvenia.app.mei.net.callback.BaseHttpCallback;
import com.dorvenia.app.mei.util.LogUtil;
import com.squareup.okhttp.Request;

class AuthVerifyCallback extends BaseHttpCallback<UserLoginBean> {

    final WXEntryActivity activity;

    /**
     * Raw profile JSON from the WeChat userinfo call, passed unchanged to handleLogin or
     * goToRegister.
     */
    private final String userInfo;

    AuthVerifyCallback(WXEntryActivity activity, String userInfo) {
        this.activity = activity;
        this.userInfo = userInfo;
    }

    @Override
    public void onStart() {
        super.onStart();
        Toast.makeText(activity, "当前无网络，请检查网络连接！", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCodeError(int code, String msg) {
        LogUtil.info("wplog", "authVerification() code:" + code + " + msg:" + msg);
        activity.showToast(msg);
        activity.finish();
    }

    @Override
    public void onError(Request request, Exception e) {
        LogUtil.info("wplog", "authVerification() error:" + e);
        activity.finish();
    }


    @Override
    public void onSuccess(UserLoginBean data) {
        onLoginResult(data);
    }

    public void onLoginResult(UserLoginBean userloginbean) {
        if (userloginbean != null) {
            activity.showToast("验证成功！");
            activity.handleLogin(userloginbean, userInfo);
        } else {
            activity.goToRegister(userInfo);
        }
    }

}
