/*
 * Handles the reply to the fetch started when a customer is missing from RongUserInfoCache. It
 * reads name and headImage from the JSON body and stores a RongUserInfoBean. It then pushes the
 * same data into RongIM's user cache so chat views can show it.
 */
package com.dorvenia.app.mei.activity.rongcloud;

import android.net.Uri;

import com.dorvenia.app.mei.entity.RongUserInfoBean;
import com.dorvenia.app.mei.image.ApiUrls;
import com.dorvenia.app.mei.net.callback.BaseHttpCallback;
import com.dorvenia.app.mei.util.LogUtil;
import com.dorvenia.app.mei.util.cache.RongUserInfoCache;
import com.squareup.okhttp.Request;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

class UserInfoFetchCallback extends BaseHttpCallback<String> {

    final RongCloudManager owner;

    private final String customerId;

    UserInfoFetchCallback(RongCloudManager owner, String customerId) {
        this.owner = owner;
        this.customerId = customerId;
    }

    @Override
    public void onCodeError(int code, String msg) {
        // A server error code is only logged; neither cache changes.
        LogUtil.info("wplog", "getHeadImg() onCodeError() code:" + code + " + msg:" + msg);
    }

    @Override
    public void onFailure(Request request, Exception e) {
    }

    @Override
    public void onSuccess(String result) {
        // A missing name or headImage key throws JSONException, which is printed and leaves both
        // caches unchanged.
        try {
            JSONObject json = (JSONObject) new JSONTokener(result).nextValue();
            String name = json.getString("name");
            // The headImage value is turned into a full URL by ApiUrls.getImageUrl before it is
            // cached.
            String headImg = ApiUrls.getImageUrl(json.getString("headImage"));
            RongUserInfoBean infoBean = new RongUserInfoBean(customerId, name, headImg);
            RongUserInfoCache.getInstance().putBean(customerId, infoBean);
            UserInfo userInfo = new UserInfo(customerId, name, headImg == null ? null : Uri.parse(headImg));
            RongIM.getInstance().refreshUserInfoCache(userInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
