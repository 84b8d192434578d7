/*
 * Handles the reply to a single profile field update named by fieldName. On success it reads the
 * new value from the activity field set before the request, shows it, copies it into the login
 * user and persists that user. On error code 1400 it clears the saved login and asks for login
 * again.
 */
package com.dorvenia.app.mei.activity.my.set;

import com.dorvenia.app.mei.follow.UserSession;
import com.dorvenia.app.mei.storage.SharedPrefsManager;
import com.dorvenia.app.mei.util.LogUtil;
import com.dorvenia.app.mei.util.LoginPrefs;
import com.squareup.okhttp.Request;

class UserInfoUpdateCallback extends UserInfoActivity.UserInfoRequestCallback<String> {
    final UserInfoActivity activity;
    private final String fieldName;

    UserInfoUpdateCallback(UserInfoActivity activity, String fieldName) {
        activity.super();
        this.activity = activity;
        this.fieldName = fieldName;
    }

    @Override
    public void onError(int code, String msg) {
        LogUtil.info("wplog", "UserinfoActivity changUserInfo code:" + code + " + msg:" + msg);
        if (1400 == code) {
            LoginPrefs.getInstance(this.activity.getBaseContext()).clear(this.activity.getBaseContext());
            UserSession.getInstance().requireLogin(this.activity);
        }
    }

    @Override
    public void onFailure(Request request, Exception e) {
    }

    @Override
    public void onSuccess(String result) {
        // Only "sex" and "birthday" are handled; a success for any other field name changes
        // nothing.
        if ("sex".equals(this.fieldName)) {
            this.activity.updateSexText(this.activity.sex);
            this.activity.loginUser.sex = this.activity.sex;
            SharedPrefsManager.getInstance().saveObject(this.activity.loginUser);
        } else if ("birthday".equals(this.fieldName)) {
            // The birthday is shown as the joined "year-month-day" string built by the picker
            // listener.
            this.activity.birthdayValue.setText(this.activity.birthday);
            this.activity.loginUser.birthday = this.activity.birthday;
            SharedPrefsManager.getInstance().saveObject(this.activity.loginUser);
        }
    }
}
