package com.dorvenia.app.mei.http.callback;

/** The same callback as net.callback.BaseHttpCallback, under the name LogoutCallback imports. */
public class BaseHttpCallback<T> extends com.dorvenia.app.mei.net.callback.BaseHttpCallback<T> {
}
