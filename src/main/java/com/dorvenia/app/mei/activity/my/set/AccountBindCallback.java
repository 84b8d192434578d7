/*
 * Handles the server reply to a platform bind request for AccountBindActivity. On success it
 * writes straight into the activity's fields: the matching status label, the userBean bind flag
 * and the activity's own state string. It then saves userBean through SharedPrefsManager so the
 * change lasts beyond the screen.
 */
package com.dorvenia.app.mei.activity.my.set;

import com.dorvenia.app.mei.follow.UserSession;
import com.dorvenia.app.mei.net.callback.BaseHttpCallback;
import com.dorvenia.app.mei.storage.SharedPrefsManager;
import com.dorvenia.app.mei.util.LoginPrefs;
import com.squareup.okhttp.Request;

/**
 * 绑定平台账号请求回调
 */
class AccountBindCallback extends BaseHttpCallback<String> {
    final AccountBindActivity activity;
    private final String platform;

    AccountBindCallback(AccountBindActivity activity, String platform) {
        this.activity = activity;
        this.platform = platform;
    }

    @Override
    public void onSuccess(String result) {
        activity.showToast("绑定成功");
        // Only "sina" and "qq" are matched; any other platform string changes no label or flag,
        // yet userBean is still saved.
        if ("sina".equals(platform)) {
            activity.weiboStatus.setText("解除绑定");
            activity.userBean.bindPlats.sina = "1";
            activity.sinaBindState = "1";
        } else if ("qq".equals(platform)) {
            activity.qqStatus.setText("解除绑定");
            activity.userBean.bindPlats.qq = "1";
            activity.qqBindState = "1";
        }
       SharedPrefsManager.getInstance().saveObject(activity.userBean);
    }

    @Override
    public void onCodeError(int errorCode, String msg) {
        activity.showToast(msg);
        // Code 1400 clears the stored login and asks UserSession for a new login, after the
        // message toast.
        if (1400 == errorCode) {
            LoginPrefs.getInstance(activity.getBaseContext()).clear(activity.getBaseContext());
            UserSession.getInstance().requireLogin(activity);
        }
    }

    @Override
    public void onFailure(Request request, Exception e) {
        activity.showToast("绑定失败");

    }
}
