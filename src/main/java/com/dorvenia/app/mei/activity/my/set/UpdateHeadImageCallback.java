/*
 * Handles the server reply to a head image upload. On success the result is the image path the
 * server kept. The local file is shown at once, the path is saved into the stored login user, and
 * this user's chat profile is rebuilt with the new image URL in both the app's cache and the
 * RongIM cache. On error code 1400 the saved login is cleared and the user is sent to log in.
 */
package com.dorvenia.app.mei.activity.my.set;

import android.net.Uri;

import com.dorvenia.app.mei.entity.RongUserInfoBean;
import com.dorvenia.app.mei.follow.UserSession;
import com.dorvenia.app.mei.image.ApiUrls;
import com.dorvenia.app.mei.storage.SharedPrefsManager;
import com.dorvenia.app.mei.util.ImageOptions;
import com.dorvenia.app.mei.util.LogUtil;
import com.dorvenia.app.mei.util.LoginPrefs;
import com.dorvenia.app.mei.util.cache.RongUserInfoCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.Request;

import io.rong.imkit.RongIM;

class UpdateHeadImageCallback extends UserInfoActivity.UserInfoRequestCallback<String> {
    final UserInfoActivity activity;
    private final String imagePath;

    UpdateHeadImageCallback(UserInfoActivity activity, String imagePath) {
        activity.super();
        this.activity = activity;
        this.imagePath = imagePath;
    }

    @Override
    public void onError(int code, String msg) {
        LogUtil.info("wplog", "changeheadimage() onCodeError code:" + code + " + msg:" + msg);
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
        this.activity.showToast("修改成功");
        ImageLoader.getInstance().displayImage("file://" + this.imagePath, this.activity.iconImage, ImageOptions.getDisplayOptions(), null);
        this.activity.loginUser.headImage = result;
        SharedPrefsManager.getInstance().saveObject(this.activity.loginUser);
        // Uses the same "0"-suffixed chat id as at login. Both caches get the new entry so chat
        // views show the new image.
        String userid = this.activity.loginUser.account + "0";
        String rongCloudNetworkUrl = ApiUrls.ImageUrlBuilder(result);
        RongUserInfoCache.getInstance().put(userid, new RongUserInfoBean(userid, this.activity.loginUser.name, rongCloudNetworkUrl));
        io.rong.imlib.model.UserInfo rongCloudUserInfo = new io.rong.imlib.model.UserInfo(userid, this.activity.loginUser.name, Uri.parse(rongCloudNetworkUrl));
        RongIM.getInstance().refreshUserInfoCache(rongCloudUserInfo);
    }
}
