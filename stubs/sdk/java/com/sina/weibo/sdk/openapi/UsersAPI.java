// Stand-in for the Weibo open API users/show (com.sina.weibo.sdk.openapi.UsersAPI); answers on the
// main looper with the user JSON Weibo gives. Settings (system properties): weibo.screen_name
// (default "微博用户"), weibo.avatar (default ""), weibo.gender ("m", "f" or "n", default "m").
package com.sina.weibo.sdk.openapi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the users/show answer locally from the token's validity and system properties, never
 * making a network request as Weibo's UsersAPI does; the context and app key are ignored.
 */
public class UsersAPI {
    private final Oauth2AccessToken token;

    public UsersAPI(Context context, String appKey, Oauth2AccessToken token) {
        this.token = token;
    }

    public void show(final long uid, final RequestListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (token == null || !token.isSessionValid()) {
                        listener.onWeiboException(new WeiboException(new JSONObject()
                                .put("error", "expired_token").put("error_code", "21327")
                                .put("request", "/2/users/show.json").toString()));
                        return;
                    }
                    listener.onComplete(new JSONObject()
                            .put("id", uid)
                            .put("idstr", String.valueOf(uid))
                            .put("screen_name", System.getProperty("weibo.screen_name", "微博用户"))
                            .put("avatar_large", System.getProperty("weibo.avatar", ""))
                            .put("gender", System.getProperty("weibo.gender", "m")).toString());
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
    }
}
