/*
 * Completes a login started from RegistFullDataActivity. It stores the session and password,
 * caches chat profiles for the user and any default barber, and reconnects RongCloud. It then
 * opens MainActivity with FLAG_ACTIVITY_CLEAR_TOP and finishes. An error code only shows the
 * server message.
 */
package com.dorvenia.app.mei.activity.user;

import android.content.Intent;
import android.text.TextUtils;

import com.dorvenia.app.mei.activity.MainActivity;
import com.dorvenia.app.mei.activity.rongcloud.RongConnector;
import com.dorvenia.app.mei.entity.DefaultBarber;
import com.dorvenia.app.mei.entity.RongUserInfoBean;
import com.dorvenia.app.mei.entity.UserLoginBean;
import com.dorvenia.app.mei.image.ImageUrlBuilder;
import com.dorvenia.app.mei.storage.SharedPrefsManager;
import com.dorvenia.app.mei.util.Base64Util;
import com.dorvenia.app.mei.util.LoginPrefs;
import com.dorvenia.app.mei.util.cache.RongUserInfoCache;
import com.squareup.okhttp.Request;

class RegistFullDataLoginCallback extends RegistFullDataActivity.FullDataCallback<UserLoginBean> {

    final RegistFullDataActivity activity;

    RegistFullDataLoginCallback(RegistFullDataActivity activity) {
        activity.super();
        this.activity = activity;
    }

    @Override
    public void onCodeError(int code, String msg) {
        activity.showToast(msg);
    }

    public void onLoginResponse(UserLoginBean loginResult) {
        // The plain password is saved first, and the field is then replaced by its Base64 form
        // before the bean is persisted, so the order of these two saves decides which store gets
        // which form.
        LoginPrefs.getInstance(activity).saveLogin(loginResult.name, loginResult.account, loginResult.sessionid, loginResult.password);
        loginResult.password = Base64Util.encode(loginResult.password);
        SharedPrefsManager.getInstance().saveObject(loginResult);

        // The chat id is the account with "0" appended, so account "abc" is cached under "abc0".
        String userId = loginResult.account + "0";
        RongUserInfoBean userInfo = new RongUserInfoBean(userId, loginResult.name, ImageUrlBuilder.buildUrl(loginResult.headImage));
        RongUserInfoCache.getInstance().put(userId, userInfo);

        DefaultBarber defaultBarber = loginResult.defaultBarber;
        // The barber entry needs a non-empty customerId because that id is its cache key, and a
        // null barber is skipped.
        if (defaultBarber != null && !TextUtils.isEmpty(defaultBarber.customerId)) {
            userInfo = new RongUserInfoBean(defaultBarber.customerId, defaultBarber.name, ImageUrlBuilder.buildUrl(defaultBarber.headImage));
            RongUserInfoCache.getInstance().put(defaultBarber.customerId, userInfo);
        }

        RongConnector.connected = false;// 连接融云
        RongConnector.connectRong();

        Intent intent = new Intent(activity, MainActivity.class);
        // With CLEAR_TOP, if MainActivity is already in the task, the activities above it are
        // removed and it comes to the front, so the registration screens do not remain behind it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    public void onRequestFailure(Request request, Exception e) {

    }

    @Override
    public void onResponse(UserLoginBean o) {
        onLoginResponse((UserLoginBean) o);
    }
}
