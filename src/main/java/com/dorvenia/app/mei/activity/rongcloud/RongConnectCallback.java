/*
 * Receives the outcome of a RongIM connect. A bad token or any other error resets the connected
 * flag so a later connectRong call tries again, and success goes through onConnected.
 */
package com.dorvenia.app.mei.activity.rongcloud;

import android.net.Uri;

import com.dorvenia.app.mei.entity.UserLoginBean;
import com.dorvenia.app.mei.image.ApiUrls;
import com.dorvenia.app.mei.storage.SharedPrefsManager;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

class RongConnectCallback extends RongIMClient.ConnectCallback {
    final ConnectRunnable runnable;

    RongConnectCallback(ConnectRunnable connectRunnable) {
        this.runnable = connectRunnable;
    }

    @Override
    public void onTokenIncorrect() {
        RongConnector.connected = false;
    }

    @Override
    public void onSuccess(String s) {
        onConnected(s);
    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {
        RongConnector.connected = false;
    }

    /**
     * Configures RongIM and marks the connection as up. It then pushes the saved user's name and
     * image to the RongIM cache under the "0"-suffixed id. With no saved user it stops after
     * setting the flag.
     */
    public void onConnected(String rongId) {
        RongCloudManager.getInstance().configureRongIM();
        RongConnector.connected = true;
        UserLoginBean bean = SharedPrefsManager.getInstance().getObject(UserLoginBean.class);
        if (bean == null) {
            return;
        }
        String userId = bean.account + "0";
        String url = ApiUrls.ImageUrlBuilder(bean.headImage);
        io.rong.imlib.model.UserInfo loginUser = new io.rong.imlib.model.UserInfo(userId, bean.name, url == null ? null : Uri.parse(url));
        // The refresh happens only once the RongIM context has been created.
        if (RongContext.getInstance() != null) {
            RongIM.getInstance().refreshUserInfoCache(loginUser);
        }
    }
}
