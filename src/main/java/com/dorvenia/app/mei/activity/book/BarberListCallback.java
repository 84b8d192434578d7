/*
 * Callback for one barber collect request, bound to the row position it was made for. Success
 * marks the list as changed and updates that row; a code error shows the message, still updates
 * the row when the message contains 成功, and on code 1400 clears saved login data and asks for
 * login. Network failures only show a toast.
 */
package com.dorvenia.app.mei.activity.book;

import com.dorvenia.app.mei.follow.UserSession;
import com.dorvenia.app.mei.util.LogUtil;
import com.dorvenia.app.mei.util.LoginPrefs;
import com.squareup.okhttp.Request;

class BarberListCallback extends BarberListActivity.NetworkCallback<String> {

    final BarberListActivity activity;
    private final int position;

    BarberListCallback(BarberListActivity activity, int position) {
        activity.super();
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onSuccess(String obj) {
        // changed lets the done button hand the updated list back to the caller.
        activity.changed = true;
        LogUtil.info("wplog", "OkHttpRequest onSuccess() response:" + obj);
        activity.updateCollected(position);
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
            activity.updateCollected(position);
        }
        if (code == 1400) {
            LoginPrefs.getInstance(activity.getBaseContext()).clear(activity.getBaseContext());
            UserSession.getInstance().requireLogin(activity);
        }
        LogUtil.info("wplog", "OkHttpRequest onCodeError code:" + code + "; msg:" + msg);
    }

    @Override
    public void onError(Request request, Exception e) {
        activity.showToast("网络请求失败，请稍后再试");
    }

}
