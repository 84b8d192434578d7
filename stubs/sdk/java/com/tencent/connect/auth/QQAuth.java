// Stand-in for the QQ connect SDK (com.tencent.connect.auth.QQAuth): asks whether the QQ session is valid.
package com.tencent.connect.auth;

import android.content.Context;

public class QQAuth {
    private final QQToken token;

    private QQAuth(QQToken token) {
        this.token = token;
    }

    public static QQAuth createInstance(String appId, Context context) {
        return new QQAuth(new QQToken(appId));
    }

    public boolean isSessionValid() {
        return token.isSessionValid();
    }
}
