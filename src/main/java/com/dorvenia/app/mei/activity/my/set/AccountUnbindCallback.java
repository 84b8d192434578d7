/*
 * Handles the server reply to unbinding a platform account on AccountBindActivity. Success resets
 * the matching status label to 未绑定, sets both the userBean flag and the activity's state string to
 * "0", and saves userBean. Failures only show a toast, and code 1400 also clears the stored login
 * and asks for a new one.
 */
package com.dorvenia.app.mei.activity.my.set;

import com.dorvenia.app.mei.follow.UserSession;
import com.dorvenia.app.mei.storage.SharedPrefsManager;
import com.dorvenia.app.mei.util.LoginPrefs;
import com.squareup.okhttp.Request;

/**
 * 解除绑定平台账号
 */
class AccountUnbindCallback extends AccountBindActivity.BindRequestCallback<String> {
    final AccountBindActivity activity;
    private final String platform;

    AccountUnbindCallback(AccountBindActivity activity, String platform) {
        // BindRequestCallback is an inner class of AccountBindActivity, so its constructor needs
        // an enclosing instance, supplied by this qualified super call.
        activity.super();
        this.activity = activity;
        this.platform = platform;
    }

    @Override
    public void onCodeError(int errorCode, String msg) {
        activity.showToast(msg);
        if (1400 == errorCode) {
            LoginPrefs.getInstance(activity.getBaseContext()).clear(activity.getBaseContext());
            UserSession.getInstance().requireLogin(activity);
        }
    }

    @Override
    public void onFailure(Request request, Exception e) {
        activity.showToast("解绑失败，请检查网络");
    }

    @Override
    public void onSuccess(String result) {
        activity.showToast("解绑成功！");
        // Unlike binding, "weixin" is handled here as well; other platform values still reach the
        // save below.
        if("sina".equals(platform)){
            activity.weiboStatus.setText("未绑定");
            activity.userBean.bindPlats.sina = "0";
            activity.sinaBindState = "0";
        }else if("qq".equals(platform)){
            activity.qqStatus.setText("未绑定");
            activity.userBean.bindPlats.qq = "0";
            activity.qqBindState = "0";
        }else if("weixin".equals(platform)){
            activity.weixinStatus.setText("未绑定");
            activity.userBean.bindPlats.weixin = "0";
            activity.weixinBindState = "0";
        }

        SharedPrefsManager.getInstance().saveObject(activity.userBean);
    }
}
