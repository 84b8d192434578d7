/*
 * Holds process-wide login state: the in-memory session id, the stored login object, and re-login
 * with saved credentials. login reads the account and password from LoginPrefs and posts them to
 * the login URL. LoginRequestCallback then saves the result, calls setSessionId and reports to the
 * optional LoginCallback. loadSession and isLoggedIn reread the session id from LoginPrefs,
 * replacing whatever setSessionId put in memory. checkLoginExpiry starts a silent login when the
 * stored server time is more than a day old.
 */
package com.dorvenia.app.mei.follow;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dorvenia.app.mei.MeiApplication;
import com.dorvenia.app.mei.activity.BaseActivity;
import com.dorvenia.app.mei.activity.user.LoginActivity;
import com.dorvenia.app.mei.entity.UserLoginBean;
import com.dorvenia.app.mei.image.ApiUrls;
import com.dorvenia.app.mei.net.RequestParams;
import com.dorvenia.app.mei.net.request.HttpRequest;
import com.dorvenia.app.mei.storage.SharedPrefsManager;
import com.dorvenia.app.mei.util.DateUtil;
import com.dorvenia.app.mei.util.LoginPrefs;

import java.util.Map;

public class UserSession {
    private static UserSession instance;
    /**
     * Empty until loadSession or a successful login sets it.
     */
    private String sessionId = "";

    private UserSession() {

    }

    public static synchronized UserSession getInstance() {
        if (instance == null) {
            instance = new UserSession();
        }
        return instance;
    }

    public UserLoginBean getLoginBean() {
        return SharedPrefsManager.getInstance().getObject(UserLoginBean.class);
    }

    public String getSessionId() {
        return sessionId;
    }

    /**
     * Compares the stored login object's server_now with the device clock. A gap above 86,400,000
     * ms (24 hours) starts login(null). A missing bean or an empty server_now skips the check.
     */
    public void checkLoginExpiry() {
        UserLoginBean bean = getLoginBean();
        if (bean == null) {
            return;
        }
        if (TextUtils.isEmpty(bean.server_now)) {
            return;
        }
        final long ONE_DAY = 24 * 60 * 60 * 1000L;
        long millis = DateUtil.parseToMillis("yyyy-MM-dd HH:mm:ss", bean.server_now);
        long latestRefreshMillis = System.currentTimeMillis();
        if (latestRefreshMillis - millis > ONE_DAY) {
            login(null);
        }
    }

    public void requireLogin(BaseActivity ctx) {
        // Marks the caller with needLoginCheck before starting LoginActivity, with KEY_NEXT set to
        // false.
        ctx.needLoginCheck = true;
        Intent loginIntent = new Intent(ctx, LoginActivity.class);
        loginIntent.putExtra(LoginActivity.KEY_NEXT, false);
        ctx.startActivity(loginIntent);
    }

    public void login(final LoginCallback callback) {
        String account = LoginPrefs.getInstance(MeiApplication.appContext)
                .getAccount();
        String password = LoginPrefs.getInstance(MeiApplication.appContext)
                .getPassword();
        // Without saved credentials, no request is sent and the callback, if any, receives false
        // right away.
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            if (callback != null) {
                callback.onResult(false);
            }
            return;
        }
        Map<String, String> params = RequestParams.getCommonParams();
        params.put("account", account);
        params.put("password", password);
        // The password sent is the one LoginPrefs holds, not the Base64 form kept in the stored
        // login object.
        new HttpRequest.RequestBuilder().url(ApiUrls.LOGIN_URL).params(params)
                .post(new LoginRequestCallback(this, callback));
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public boolean loadSession(Context ctx) {
        sessionId = LoginPrefs.getInstance(ctx).getSessionId();
        if (TextUtils.isEmpty(sessionId)) {
            return false;
        }
        return true;
    }

    /**
     * Not a pure check: it also overwrites sessionId with the stored value, so a session set only
     * in memory is replaced.
     */
    public boolean isLoggedIn(Context ctx) {
        return loadSession(ctx);
    }

    public static interface LoginCallback {
        public void onResult(boolean isSuccess);
    }
}
