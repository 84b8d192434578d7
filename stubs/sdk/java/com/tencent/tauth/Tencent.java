// Stand-in for the QQ connect SDK (com.tencent.tauth.Tencent). There is no QQ app here: the
// stand-in plays it and answers on the main looper. Settings (system properties): qq.openid
// (default "qq_openid_1"), qq.access_token (default a new random token), qq.expires_in (seconds,
// default 7776000).
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class Tencent {
    private final QQToken token;

    private Tencent(QQToken token) {
        this.token = token;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(new QQToken(appId));
    }

    public void login(Activity activity, String scope, IUiListener listener) {
        try {
            JSONObject answer = new JSONObject()
                    .put("ret", 0)
                    .put("openid", System.getProperty("qq.openid", "qq_openid_1"))
                    .put("access_token", System.getProperty("qq.access_token",
                            UUID.randomUUID().toString().replace("-", "")))
                    .put("expires_in", System.getProperty("qq.expires_in", "7776000"));
            answer(listener, answer);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        token.setAccessToken(accessToken, expiresIn);
    }

    public QQToken getQQToken() {
        return token;
    }

    /** Shares the bundle's title, summary and targetUrl; QQ answers {"ret":0}. */
    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        try {
            answer(listener, new JSONObject().put("ret", 0));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The stand-in answers login and share directly, so no activity result carries an answer. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    /** Delivers an answer asynchronously on the main looper, as QQ's return to the app would. */
    public static void answer(final IUiListener listener, final Object response) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(response);
            }
        });
    }
}
