/*
 * First step of a two-request chain: fills the hair fragment's hairImageUrls from the response,
 * then requests service times with the same code, extra and kind. HairTimeCallback, built from the
 * same three values, opens the booking dialog. Error 1400 clears the saved login and asks the user
 * to log in; other errors and network failures are only logged.
 */
package com.dorvenia.app.mei.activity.fragment;

import com.dorvenia.app.mei.activity.BaseActivity;
import com.dorvenia.app.mei.follow.UserSession;
import com.dorvenia.app.mei.util.LogUtil;
import com.dorvenia.app.mei.util.LoginPrefs;
import com.squareup.okhttp.Request;

import java.util.List;

class HairCategoryCallback extends HairFragment.LoadingCallback<List<String>> {
    final HairFragment fragment;
    private final String extra;
    private final String code;
    private final String kind;

    HairCategoryCallback(HairFragment fragment, String code, String extra, String kind) {
        fragment.super();
        this.fragment = fragment;
        this.code = code;
        this.extra = extra;
        this.kind = kind;
    }

    @Override
    public void onError(int errorCode, String msg) {
        LogUtil.info("wplog", "Item code:" + errorCode + " + msg:" + msg);
        if (errorCode == 1400) {
            LoginPrefs.getInstance(fragment.getActivity()).clear(fragment.getActivity());
            UserSession.getInstance().requireLogin((BaseActivity) fragment.getActivity());
        }
    };

    @Override
    public void onFailure(Request request, Exception e) {
        LogUtil.info("wplog", "onError Item:");
    }

    public void onItemsLoaded(List<String> items) {
        // Cleared even for a null result, so it ends up empty rather than keeping the previous
        // images.
        fragment.hairImageUrls.clear();
        if (items != null) {
            fragment.hairImageUrls.addAll(items);
        }
        fragment.requestServiceTimes(code, extra, kind);
    }

    @Override
    public void onSuccess(List<String> data) {
        onItemsLoaded(data);
    }
}
