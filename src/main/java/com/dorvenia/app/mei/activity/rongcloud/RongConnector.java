/*
 * Keeps the chat connection state in static fields shared with ConnectRunnable and
 * RongConnectCallback. connectRong starts a delayed connect and disconnectRong closes the
 * connection.
 */
package com.dorvenia.app.mei.activity.rongcloud;

import android.os.Handler;
import android.text.TextUtils;

import com.dorvenia.app.mei.entity.UserLoginBean;
import com.dorvenia.app.mei.storage.SharedPrefsManager;
import com.dorvenia.app.mei.util.LogUtil;

import io.rong.imkit.RongIM;

public class RongConnector {
    public static boolean connected = false;
    /**
     * ConnectRunnable reads this when it runs, so connectRong sets it before posting. If the prefs
     * manager is null, it keeps its last value.
     */
    static String token = null;

    public static void connectRong() {
        if (!connected) {
            LogUtil.info("wplog", "没有连接，正在连接！");
            if (SharedPrefsManager.getInstance() != null) {
                UserLoginBean loginUser = SharedPrefsManager.getInstance().getObject(UserLoginBean.class);
                if (loginUser != null) {
                    token = loginUser.rong_token;
                } else {
                    token = null;
                }
            }
            if (!TextUtils.isEmpty(token)) {
                // Connects 500 ms later on the Handler of the calling thread's Looper; an empty or
                // null token means no attempt.
                new Handler().postDelayed(new ConnectRunnable(), 500);
            }
        }
    }

    public static void disconnectRong() {
        RongIM.getInstance().disconnect();
    }
}
