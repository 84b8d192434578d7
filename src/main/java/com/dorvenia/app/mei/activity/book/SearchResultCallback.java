/*
 * Callback for one shop search, bound to the keyword it was run with. Success saves the keyword to
 * history, hides the history panel, and either returns non-empty results through the activity or
 * shows the no-content views; code errors toast the message and show the no-content view, and
 * network errors are ignored.
 */
package com.dorvenia.app.mei.activity.book;

import android.view.View;

import com.dorvenia.app.mei.entity.ShopInfo;
import com.squareup.okhttp.Request;

import java.util.List;

class SearchResultCallback extends ShopSearchActivity.ShopSearchCallback<List<ShopInfo>> {

    final ShopSearchActivity activity;
    private final String keyword;

    SearchResultCallback(ShopSearchActivity activity, String keyword) {
        activity.super();
        this.activity = activity;
        this.keyword = keyword;
    }

    @Override
    public void onSuccess(List<ShopInfo> obj) {
        showSearchResults(obj);
    }

    @Override
    public void onCodeError(int code, String errorMessage) {
        activity.showToast(errorMessage);
        activity.noContentView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onError(Request request, Exception e) {

    }

    public void showSearchResults(List<ShopInfo> list) {
        // History is saved even when no shops match.
        activity.saveHistory(keyword);
        activity.historyLayout.setVisibility(View.GONE);
        if(list.size() > 0) {
            activity.noContentView.setVisibility(View.GONE);
            activity.noContentLine.setVisibility(View.GONE);
            activity.returnResult(list, keyword);
        } else {
            activity.noContentView.setVisibility(View.VISIBLE);
            activity.noContentLine.setVisibility(View.VISIBLE);
        }
    }

}
