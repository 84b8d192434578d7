/*
 * Handles the reply to a password change on UpdatePwdActivity. Success shows a toast, then passes
 * the activity's phoneNum and the new password to resetPassword. The new password is kept from
 * construction because the reply string is not used. A network failure only shows a toast.
 */
package com.dorvenia.app.mei.activity.my.set;

import com.dorvenia.app.mei.follow.UserSession;
import com.dorvenia.app.mei.util.LoginPrefs;
import com.squareup.okhttp.Request;

/**
 * 修改密码请求回调
 */
class UpdatePwdSubmitCallback extends UpdatePwdActivity.PwdRequestCallback<String> {
    final UpdatePwdActivity activity;
    private final String newPassword;

    UpdatePwdSubmitCallback(UpdatePwdActivity activity, String newPassword) {
        activity.super();
        this.activity = activity;
        this.newPassword = newPassword;
    }

    @Override
    public void onSuccess(String result) {
        activity.showToast("密码修改成功！");
        activity.resetPassword(activity.phoneNum, newPassword);
    }

    @Override
    public void onFailure(Request request, Exception e) {
        activity.showToast("密码修改失败，请稍后重试");
    }

    @Override
    public void onCodeError(int errorCode, String msg) {
        // A code-0 reply whose message contains 成功 is handled exactly
        // like success.
        if (errorCode == 0 && msg.indexOf("成功") >= 0) {
            activity.showToast("密码修改成功！");
            activity.resetPassword(activity.phoneNum, newPassword);
        } else {
            // Any other code error toasts the server message; code 1400 first clears the stored
            // login and asks UserSession for a new one.
            if (1400 == errorCode) {
                LoginPrefs.getInstance(activity.getBaseContext()).clear(activity.getBaseContext());
                UserSession.getInstance().requireLogin(activity);
            }
            activity.showToast(msg);
        }
    }
}
