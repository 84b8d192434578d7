/*
 * Handles the response to the login request that UserSession.login sends. On success it saves the
 * credentials and session, updates UserSession's session id, and fills the chat user-info cache
 * for the user and, if present, the default barber. onError and onFailure do nothing, so
 * loginSucceeded stays false on those paths. onFinish then reports the flag to the LoginCallback,
 * if one was given.
 */
package com.dorvenia.app.mei.follow;

import android.text.TextUtils;

import com.dorvenia.app.mei.MeiApplication;
import com.dorvenia.app.mei.entity.DefaultBarber;
import com.dorvenia.app.mei.entity.RongUserInfoBean;
import com.dorvenia.app.mei.entity.UserLoginBean;
import com.dorvenia.app.mei.image.ApiUrls;
import com.dorvenia.app.mei.net.callback.BaseHttpCallback;
import com.dorvenia.app.mei.storage.SharedPrefsManager;
import com.dorvenia.app.mei.util.Base64Util;
import com.dorvenia.app.mei.util.LoginPrefs;
import com.dorvenia.app.mei.util.cache.RongUserInfoCache;
import com.squareup.okhttp.Request;

class LoginRequestCallback extends BaseHttpCallback<UserLoginBean> {
    final UserSession owner;
    private final UserSession.LoginCallback callback;
    /**
     * Set only as the last step of handleLogin.
     */
    boolean loginSucceeded = false;

    LoginRequestCallback(UserSession userSession, UserSession.LoginCallback loginCallback) {
        owner = userSession;
        callback = loginCallback;
    }

    public void handleLogin(UserLoginBean bean) {
        // Saved before the password is encoded below, so LoginPrefs keeps the password exactly as
        // the server returned it. UserSession.login later reads it back from there.
        LoginPrefs.getInstance(MeiApplication.appContext).saveLogin(bean.name,
                bean.account, bean.sessionid, bean.password);
        owner.setSessionId(bean.sessionid);
        // Changes the bean itself, so the object stored by saveObject next holds the Base64 form
        // rather than the original.
        bean.password = Base64Util.encode(bean.password);
        SharedPrefsManager.getInstance().saveObject(bean);

        // The user's chat id is the account with "0" appended (account "abc" gives "abc0"); it is
        // also the cache key, the id RongCloudManager.getUserInfo looks up.
        String customKey = bean.account + "0";
        RongUserInfoBean rongUserInfoBean = new RongUserInfoBean(customKey,
                bean.name, ApiUrls.getImageUrl(bean.headImage));
        RongUserInfoCache.getInstance().put(customKey, rongUserInfoBean);
        DefaultBarber defaultBarber = bean.defaultBarber;
        // The barber is cached only when it has a non-empty customerId, which serves as its cache
        // key.
        if (defaultBarber != null
                && !TextUtils.isEmpty(defaultBarber.customerId)) {
            RongUserInfoBean barberBean = new RongUserInfoBean(
                    defaultBarber.customerId, defaultBarber.name,
                    ApiUrls.getImageUrl(defaultBarber.headImage));
            RongUserInfoCache.getInstance().put(defaultBarber.customerId, barberBean);
        }

        loginSucceeded = true;
    }

    @Override
    public void onError(int code, String msg) {
    }

    @Override
    public void onFailure(Request request, Exception e) {
    }

    @Override
    public void onFinish() {
        // The base class's finishing work runs before the result is reported.
        super.onFinish();
        if (callback != null) {
            callback.onResult(loginSucceeded);
        }
    }

    @Override
    public void onSuccess(UserLoginBean userLoginBean) {
        handleLogin(userLoginBean);
    }

}
