/*
 * Handles the reply to a third-party login check whose type is "qq" or "sina". A non-null result
 * is saved as a session, and the user's chat profile is cached. If the result has neither an
 * account nor a session id, the third-party profile is handed back to LoginActivity for the
 * matching type. Otherwise the screen toasts and finishes, connecting RongCloud and opening
 * MainActivity first when goNext is set.
 */
package com.dorvenia.app.mei.activity.user;

import android.text.TextUtils;

import com.dorvenia.app.mei.activity.MainActivity;
import com.dorvenia.app.mei.activity.rongcloud.RongConnector;
import com.dorvenia.app.mei.entity.RongUserInfoBean;
import com.dorvenia.app.mei.entity.UserLoginBean;
import com.dorvenia.app.mei.image.ImageUrlBuilder;
import com.dorvenia.app.mei.storage.SharedPrefsManager;
import com.dorvenia.app.mei.util.Base64Util;
import com.dorvenia.app.mei.util.LogUtil;
import com.dorvenia.app.mei.util.LoginPrefs;
import com.dorvenia.app.mei.util.cache.RongUserInfoCache;
import com.squareup.okhttp.Request;

class LoginVerifyCallback extends LoginActivity.LoginCallback<UserLoginBean> {

    final LoginActivity activity;
    private final String loginType;
    private final Object extra;

    /**
     * loginType selects which handler receives extra, the third-party profile passed in when the
     * request was made.
     */
    LoginVerifyCallback(LoginActivity activity, String loginType, Object qqUserInfo) {
        activity.super();
        this.activity = activity;
        this.loginType = loginType;
        this.extra = qqUserInfo;
    }

    @Override public void onCodeError(int code, String msg) {
        activity.showToast(msg);
        LogUtil.info("wplog", "authVerification" + " code:" + code + " + msg:" + msg);
    }

    public void onLoginResponse(UserLoginBean loginResult) {
        LogUtil.info("wplog", "authVerification onResponse() response:" + loginResult);
        // A null result is ignored, so the screen stays open with no message.
        if (loginResult != null) {
            // The plain password goes to LoginPrefs, and the bean persisted after it carries the
            // Base64 form instead.
            LoginPrefs.getInstance(activity).saveLogin(loginResult.name, loginResult.account,
                    loginResult.sessionid, loginResult.password);
            loginResult.password = Base64Util.encode(loginResult.password);
            SharedPrefsManager.getInstance().saveObject(loginResult);

            String userId = loginResult.account + "0";
            RongUserInfoBean userInfo = new RongUserInfoBean(userId, loginResult.name,
                    ImageUrlBuilder.buildUrl(loginResult.headImage));
            RongUserInfoCache.getInstance().put(userId, userInfo);

            // When account and session id are both empty, the empty values are still saved above,
            // but this branch hands the profile on instead of finishing the screen.
            if (TextUtils.isEmpty(loginResult.account) && TextUtils
                    .isEmpty(loginResult.sessionid)) {
                // Any type other than "qq" or "sina" takes neither branch and leaves the screen
                // open.
                if (loginType.equals("qq")) {
                    LoginActivity.showQqUserInfo(activity, extra);
                } else if (loginType.equals("sina")) {
                    activity.handleWeiboUser(extra);
                }
            } else {
                activity.showToast("验证成功！");
                if (activity.goNext) {
                    // Unlike LoginSuccessCallback, RongCloud is reconnected only when goNext is
                    // set.
                    RongConnector.connected = false;// 连接融云
                    RongConnector.connectRong();
                    activity.launchActivity(MainActivity.class);
                }
                activity.finish();
            }
        }
    }

    @Override public void onRequestFailure(Request request, Exception e) {
        e.printStackTrace();
    }

    @Override public void onResponse(UserLoginBean o) {
        onLoginResponse((UserLoginBean) o);
    }
}
