/*
 * Completes a nickname or signature change for UpdateNickOrSignActivity. On success it hands the
 * new value back to the caller, refreshes the cached chat user info and closes the screen. On code
 * 1400 it clears the stored login and asks for a new one. The key passed in picks both the result
 * code and which name goes into the cache.
 */
package com.dorvenia.app.mei.activity.my.set;

import android.content.Intent;

import com.dorvenia.app.mei.entity.RongUserInfoBean;
import com.dorvenia.app.mei.follow.UserSession;
import com.dorvenia.app.mei.image.ApiUrls;
import com.dorvenia.app.mei.util.LogUtil;
import com.dorvenia.app.mei.util.LoginPrefs;
import com.dorvenia.app.mei.util.cache.RongUserInfoCache;
import com.squareup.okhttp.Request;

/**
 * 修改昵称和签名回调
 */
class UpdateNickOrSignCallback extends UpdateNickOrSignActivity.UpdateRequestCallback<String> {
    final UpdateNickOrSignActivity activity;
    private final String value;
    private final String key;
    private final String userId;
    private final String userName;

    UpdateNickOrSignCallback(UpdateNickOrSignActivity activity, String value, String key, String userId, String userName) {
        // UpdateRequestCallback is an inner class of the activity, hence the enclosing instance
        // given to super.
        activity.super();
        this.activity = activity;
        this.value = value;
        this.key = key;
        this.userId = userId;
        this.userName = userName;
    }

    @Override
    public void onSuccess(String result) {
        // 返回新值给上一页面
        Intent intent = new Intent();
        intent.putExtra("newValue", value);
        // Result code 0x12 is set for "name" and 0x13 otherwise; UserInfoActivity accepts a result
        // only when it equals the request code it used, so a "signature" update returns 0x13.
        if ("name".equals(key)) {

            activity.setResult(0x12, intent);
        } else {

            activity.setResult(0x13, intent);
        }

        // 更新融云用户信息缓存
        String id = userId + "0";
        // The avatar URL is built from the response string (the user's head image); a new nickname
        // replaces the userName given at construction.
        RongUserInfoBean bean = new RongUserInfoBean(id, "name".equals(key) ? value : userName, ApiUrls.getImageUrl(result));
        RongUserInfoCache.getInstance().put(id, bean);

        activity.finish();
    }

    @Override
    public void onCodeError(int errorCode, String msg) {
        LogUtil.info("wplog", "changeName() onCodeError code:" + errorCode + " + msg:" + msg);
        if (1400 == errorCode) {
            LoginPrefs.getInstance(activity.getBaseContext()).clear(activity.getBaseContext());
            UserSession.getInstance().requireLogin(activity);
        }
    }

    @Override
    public void onFailure(Request request, Exception e) {

    }
}
