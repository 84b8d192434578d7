// Stand-in for the Sina Weibo SDK 3.x (com.sina.weibo.sdk.auth.sso.SsoHandler). There is no Weibo
// app here: the stand-in plays it and answers on the main looper. Settings (system properties):
// weibo.uid (default "1000001"), weibo.access_token (default a new random token),
// weibo.expires_in (seconds, default 2592000).
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

import java.util.UUID;

public class SsoHandler {
    public SsoHandler(Activity activity, AuthInfo authInfo) {
    }

    public void authorize(final WeiboAuthListener listener) {
        final Bundle values = new Bundle();
        values.putString("uid", System.getProperty("weibo.uid", "1000001"));
        values.putString("access_token", System.getProperty("weibo.access_token",
                UUID.randomUUID().toString().replace("-", "")));
        values.putString("expires_in", System.getProperty("weibo.expires_in", "2592000"));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(values);
            }
        });
    }

    /** The stand-in answers authorize directly, so no activity result carries an answer. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
