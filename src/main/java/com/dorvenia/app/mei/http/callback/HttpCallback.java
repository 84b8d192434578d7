package com.dorvenia.app.mei.http.callback;

import android.app.Activity;

/** The same callback as net.callback.HttpCallback, under the name MySnsCallback imports. */
public class HttpCallback<T> extends com.dorvenia.app.mei.net.callback.HttpCallback<T> {
    public HttpCallback(Activity activity) {
        super(activity);
    }
}
