// Stand-in for the QQ connect SDK (com.tencent.connect.UserInfo): the signed-in QQ user's profile.
// Settings (system properties): qq.nickname (default "QQ用户"), qq.figureurl (default ""),
// qq.gender ("男" or "女", default "男").
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(IUiListener listener) {
        if (!token.isSessionValid()) {
            listener.onError(new UiError(-1, "no valid QQ session", null));
            return;
        }
        try {
            Tencent.answer(listener, new JSONObject()
                    .put("ret", 0)
                    .put("nickname", System.getProperty("qq.nickname", "QQ用户"))
                    .put("figureurl_qq_2", System.getProperty("qq.figureurl", ""))
                    .put("gender", System.getProperty("qq.gender", "男")));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
