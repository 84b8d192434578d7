package com.dorvenia.app.mei.net.callback;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.squareup.okhttp.Request;

/** A callback of a screen: by default it shows the server's message, a failure or no network. */
public class HttpCallback<T> extends BaseHttpCallback<T> {
    private final Activity host;
    /** Set by list callbacks when the server has no (more) data. */
    protected boolean noData;
    /** Read by callbacks that offer a retry. */
    protected boolean retryable;

    public HttpCallback(Activity activity) {
        this.host = activity;
    }

    private void toast(String text) {
        if (host != null && !TextUtils.isEmpty(text)) {
            Toast.makeText(host, text, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onError(int code, String msg) {
        toast(msg);
        super.onError(code, msg);
    }

    @Override
    public void onFailure(Request request, Exception e) {
        toast("网络请求失败，请稍后再试");
        super.onFailure(request, e);
    }

    @Override
    public void onStart() {
        toast("当前无网络，请检查网络连接！");
    }
}
