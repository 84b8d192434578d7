/*
 * Callback for the collect request sent from the barber detail screen. Success logs the response,
 * sets needRefresh and flips the shown collect state; a code error shows the message, also flips
 * the state when the message contains 成功, and on code 1400 clears stored login data before asking
 * the user to log in. Network failures are logged and shown as a toast.
 */
package com.dorvenia.app.mei.activity.book;

import com.dorvenia.app.mei.follow.UserSession;
import com.dorvenia.app.mei.util.LogUtil;
import com.dorvenia.app.mei.util.LoginPrefs;
import com.squareup.okhttp.Request;

class BarberSubmitCallback extends BarberDetailActivity.NetworkErrorCallback<String> {

    final BarberDetailActivity activity;

    BarberSubmitCallback(BarberDetailActivity activity) {
        activity.super();
        this.activity = activity;
    }

    @Override
    public void onSuccess(String obj) {
        LogUtil.info("wplog", "OkHttpRequest onSuccess() response:" + obj);
        activity.needRefresh = true;
        activity.toggleCollectState();
    }

    /**
     * code 错误时使用此方法.
     *
     * @param code        错误码
     * @param msg         txt描述信息
     */
    @Override
    public void onCodeError(int code, String msg) {
        activity.showToast(msg);
        if(msg != null && msg.indexOf("成功") > -1) {
            activity.toggleCollectState();
        }
        if (code == 1400) {
            LoginPrefs.getInstance(activity.getBaseContext()).clear(activity.getBaseContext());
            UserSession.getInstance().requireLogin(activity);
        }
        LogUtil.info("wplog", "OkHttpRequest onCodeError code:" + code + "; msg:" + msg);
    }

    @Override
    public void onError(Request request, Exception e) {
        LogUtil.info("wplog", "OkHttpRequest onError:" + e);
        activity.showToast("网络请求失败，请稍后再试");
    }

}
