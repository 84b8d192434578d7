/*
 * Handles the reply to a login request made from the password screen. On success it persists the
 * returned user, caches chat profiles for the user and the default barber, forces a fresh chat
 * connection and closes the activity. Errors only show the server message as a toast.
 */
package com.dorvenia.app.mei.activity.my.set;

import android.text.TextUtils;

import com.dorvenia.app.mei.activity.rongcloud.RongConnector;
import com.dorvenia.app.mei.entity.DefaultBarber;
import com.dorvenia.app.mei.entity.RongUserInfoBean;
import com.dorvenia.app.mei.entity.UserLoginBean;
import com.dorvenia.app.mei.image.ApiUrls;
import com.dorvenia.app.mei.storage.SharedPrefsManager;
import com.dorvenia.app.mei.util.Base64Util;
import com.dorvenia.app.mei.util.LoginPrefs;
import com.dorvenia.app.mei.util.cache.RongUserInfoCache;
import com.squareup.okhttp.Request;

class LoginCallback extends UpdatePwdActivity.PwdRequestCallback<UserLoginBean> {
    final UpdatePwdActivity activity;

    LoginCallback(UpdatePwdActivity activity) {
        activity.super();
        this.activity = activity;
    }

    @Override
    public void onError(int code, String msg) {
        this.activity.showToast(msg);
    }

    public void saveLoginInfo(UserLoginBean loginUser) {
        // The password goes to login prefs before the next line replaces the field with its Base64
        // form. So the prefs get the value as returned, and the stored object gets the encoded
        // one.
        LoginPrefs.getInstance(this.activity).saveLogin(loginUser.name, loginUser.account, loginUser.sessionid, loginUser.password);
        loginUser.password = Base64Util.encode(loginUser.password);
        SharedPrefsManager.getInstance().saveObject(loginUser);
        // The chat id is the account with "0" appended; for example, account 1234 gives 12340.
        String customerId = loginUser.account + "0";
        RongUserInfoCache.getInstance().put(customerId, new RongUserInfoBean(customerId, loginUser.name, ApiUrls.ImageUrlBuilder(loginUser.headImage)));
        DefaultBarber barber = loginUser.defaultBarber;
        if (!(barber == null || TextUtils.isEmpty(barber.customerId))) {
            RongUserInfoCache rongUserInfoCache = RongUserInfoCache.getInstance();
            String str = barber.customerId;
            rongUserInfoCache.put(barber.customerId, new RongUserInfoBean(str, barber.name, ApiUrls.ImageUrlBuilder(barber.headImage)));
        }
        // Clearing the flag first makes connectRong start a new connection even if one was already
        // up.
        RongConnector.connected = false;
        RongConnector.connectRong();
        this.activity.finish();
    }

    @Override
    public void onFailure(Request request, Exception e) {
    }

    @Override
    public void onSuccess(UserLoginBean result) {
        saveLoginInfo(result);
    }
}
