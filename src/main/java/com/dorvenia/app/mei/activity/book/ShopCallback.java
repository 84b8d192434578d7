/*
 * Callback for the shop collect request. Success posts ToggleRunnable to the UI thread; code
 * errors toast the message and, for code 1400, clear saved login data and require login; network
 * failures show a toast.
 */
package com.dorvenia.app.mei.activity.book;

import com.dorvenia.app.mei.follow.UserSession;
import com.dorvenia.app.mei.util.LoginPrefs;
import com.squareup.okhttp.Request;

class ShopCallback extends BussinessInfoActivity.NetCallback<String> {

    final BussinessInfoActivity activity;

    ShopCallback(BussinessInfoActivity activity) {
        activity.super();
        this.activity = activity;
    }

    /**
     * Success flips the shown collect state on the UI thread; the response string is not read.
     */
    @Override
    public void onSuccess(String obj) {
        // Each success posts a fresh toggle, so two successes flip the state twice, back to where
        // it started.
        activity.runOnUiThread(new ToggleRunnable(activity));
    }

    @Override
    public void onCodeError(int code, String errorMessage) {
        activity.showToast(errorMessage);
        if (code == 1400) {
            LoginPrefs.getInstance(activity.getBaseContext()).clear(activity.getBaseContext());
            UserSession.getInstance().requireLogin(activity);
        }
    }

    @Override
    public void onError(Request request, Exception e) {
        activity.showToast("网络请求失败，请稍后再试");
    }

}
