/*
 * Receives the server's answer to the request that binds the WeChat account to the signed-in user,
 * sent by WXEntryActivity.loginWithWeixin. On success it marks weixin as bound in the cached user
 * record and sets the static flags that AccountBindActivity reads. Each of the three result
 * callbacks finishes the activity.
 */
package com.dorvenia.app.mei.wxapi;

import android.widget.Toast;

import com.dorvenia.app.mei.activity.my.set.AccountBindActivity;
import com.dorvenia.app.mei.entity.UserLoginBean;
import com.dorvenia.app.mei.net.callback.BaseHttpCallback;
import com.dorvenia.app.mei.storage.SharedPrefsManager;
import com.dorvenia.app.mei.util.LogUtil;
import com.squareup.okhttp.Request;

class AccountBindCallback extends BaseHttpCallback<String> {

    final WXEntryActivity activity;

    AccountBindCallback(WXEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        Toast.makeText(activity, "当前无网络，请检查网络连接！", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCodeError(int code, String msg) {
        activity.showToast(msg);
        activity.finish();
    }

    @Override
    public void onError(Request request, Exception e) {
        LogUtil.info("wplog", "anthBind onError() request:" + request.urlString());
        activity.loadingDialog.dismiss();
        activity.finish();
    }

    @Override
    public void onSuccess(String response) {
        UserLoginBean userinfo = SharedPrefsManager.getInstance().getObject(UserLoginBean.class);
        if (userinfo != null) {
            userinfo.bindPlats.weixin = "1";
        }
        SharedPrefsManager.getInstance().saveObject(userinfo);
        // Clearing wxAuthPending sends the next WeChat authorization down the login path in
        // AccessTokenCallback. weixinBindDone records the result for AccountBindActivity.
        AccountBindActivity.wxAuthPending = false;
        AccountBindActivity.weixinBindDone = true;
        activity.showToast("绑定成功");
        activity.loadingDialog.dismiss();
        activity.finish();

    }
}
