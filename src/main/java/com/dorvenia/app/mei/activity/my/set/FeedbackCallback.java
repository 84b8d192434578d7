/*
 * Reacts to the feedback submission result for FeedbackActivity: success closes the screen, and no
 * network shows a toast. A code error is only logged, except that code 1400 also clears the stored
 * login and asks UserSession for a new login; the user sees no message for code errors.
 */
package com.dorvenia.app.mei.activity.my.set;

import com.dorvenia.app.mei.follow.UserSession;
import com.dorvenia.app.mei.net.callback.BaseHttpCallback;
import com.dorvenia.app.mei.util.LogUtil;
import com.dorvenia.app.mei.util.LoginPrefs;
import com.squareup.okhttp.Request;

/**
 * 意见反馈回调
 */
class FeedbackCallback extends BaseHttpCallback<String> {
    final FeedbackActivity activity;

    FeedbackCallback(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        activity.finish();
    }

    @Override
    public void onNoNetwork() {
        super.onNoNetwork();
        activity.showToast("当前无网络，请检查网络连接！");
    }

    @Override
    public void onFailure(Request request, Exception e) {

    }

    @Override
    public void onCodeError(int errorCode, String msg) {
        LogUtil.info("wplog", "addFeedBack onCodeError code:" + errorCode + " + msg:" + msg);
        if (1400 == errorCode) {
            LoginPrefs.getInstance(activity.getBaseContext()).clear(activity.getBaseContext());
            UserSession.getInstance().requireLogin(activity);
        }
    }
}
