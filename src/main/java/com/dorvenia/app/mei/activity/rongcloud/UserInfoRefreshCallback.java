/*
 * Handles the reply to a background refresh of a customer already in RongUserInfoCache. It parses
 * the current name and avatar from the JSON body. It rewrites the cache entry and RongIM's user
 * cache only when either differs from the cached values passed in, so an unchanged user causes no
 * writes.
 */
package com.dorvenia.app.mei.activity.rongcloud;

import android.net.Uri;
import android.text.TextUtils;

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

class UserInfoRefreshCallback extends BaseHttpCallback<String> {

    final RongCloudManager owner;

    /**
     * Cached name and avatar at the time the refresh started, compared with the server reply.
     */
    private final String oldName;
    private final String oldHeadImg;
    private final String customerId;

    UserInfoRefreshCallback(RongCloudManager owner, String oldName, String oldHeadImg,
            String customerId) {
        this.owner = owner;
        this.oldName = oldName;
        this.oldHeadImg = oldHeadImg;
        this.customerId = customerId;
    }

    @Override
    public void onCodeError(int code, String msg) {
        LogUtil.info("wplog", "getHeadImg() onCodeError() code:" + code + " + msg:" + msg);
    }

    @Override
    public void onFailure(Request request, Exception e) {
    }

    @Override
    public void onSuccess(String result) {
        // A missing name or headImage key throws JSONException, which is printed, and nothing is
        // updated.
        try {
            JSONObject json = (JSONObject) new JSONTokener(result).nextValue();
            String name = json.getString("name");
            String headImg = ApiUrls.getImageUrl(json.getString("headImage"));
            // 名称或头像有变化时才更新缓存
            if (!name.equals(oldName) || !TextUtils.equals(headImg, oldHeadImg)) {
                RongUserInfoBean infoBean = new RongUserInfoBean(customerId, name, headImg);
                RongUserInfoCache.getInstance().putBean(customerId, infoBean);
                UserInfo userInfo = new UserInfo(customerId, name, headImg == null ? null : Uri.parse(headImg));
                RongIM.getInstance().refreshUserInfoCache(userInfo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
