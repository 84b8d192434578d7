/*
 * First step of placing an order. It holds the service id, user name and remark it was built with,
 * and on success passes the returned key string to commitOrder together with them. A network
 * failure shows a generic retry toast and an error code shows the server message. Code 1400 also
 * clears the saved login and asks the user to sign in again.
 */
package com.dorvenia.app.mei.activity.book;

import com.dorvenia.app.mei.util.LogUtil;
import com.dorvenia.app.mei.util.LoginPrefs;
import com.dorvenia.app.mei.follow.UserSession;
import com.squareup.okhttp.Request;

class BuildOrderCallback extends BookPreviewActivity.BookPreviewCallback<String> {

    final BookPreviewActivity activity;
    private final String serviceId;
    private final String userName;
    private final String remark;

    BuildOrderCallback(BookPreviewActivity activity, final String serviceId, final String userName, final String remark) {
        activity.super();
        this.activity = activity;
        this.serviceId = serviceId;
        this.userName = userName;
        this.remark = remark;
    }

    @Override
    public void onFailure(Request request, Exception e) {
        activity.showToast("网络异常，请稍后重试");
        LogUtil.info("wplog", "生成订单 onFailure：" + e);
    }

    @Override
    public void onCodeError(int code, String message) {
        // For 1400 the login is cleared before the message toast appears; other codes only toast
        // and log.
        if (code == 1400) {
            LoginPrefs prefs = LoginPrefs.getInstance(activity.getBaseContext());
            prefs.clear(activity.getBaseContext());
            UserSession userSession =  UserSession.getInstance();
            userSession.requireLogin(activity);
        }
        activity.showToast(message);
        LogUtil.info("wplog", "生成订单 onCodeError code：" + code + " + " + message);
    }

    @Override
    public void onSuccess(String data) {
        LogUtil.info("wplog", "buildOrder() key response:" + data);
        // The response string is handed on as the first argument, so the commit step cannot run
        // until this build request has succeeded.
        activity.commitOrder(data, serviceId, userName, remark);
    }
}
