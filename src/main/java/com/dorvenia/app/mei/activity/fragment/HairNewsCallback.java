/*
 * Shows daily news in the hair fragment: when dataRequested is set, as on a refresh, the list is
 * replaced, otherwise the new items are appended, and the adapter is notified. onFinish completes
 * the pull-to-refresh and resets the request flags.
 */
package com.dorvenia.app.mei.activity.fragment;

import android.app.Activity;

import com.dorvenia.app.mei.entity.DaiyNewsBean;
import com.dorvenia.app.mei.net.callback.HttpCallback;

import java.util.ArrayList;

class HairNewsCallback extends HttpCallback<ArrayList<DaiyNewsBean>> {
    final HairFragment fragment;

    HairNewsCallback(HairFragment fragment, Activity activity) {
        super(activity);
        this.fragment = fragment;
    }

    public void showNews(ArrayList<DaiyNewsBean> newslist) {
        if (fragment.dataRequested) {
            fragment.newsList.clear();
        }
        fragment.newsList.addAll(newslist);
        fragment.adapter.notifyDataSetChanged();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Only a refresh stops the spinner and clears dataRequested; newsRequested is cleared for
        // every request.
        if (fragment.dataRequested) {
            fragment.pullToRefreshListView.onRefreshComplete();
            fragment.dataRequested = false;
        }
        fragment.newsRequested = false;
    }

    @Override
    public void onSuccess(ArrayList<DaiyNewsBean> data) {
        showNews(data);
    }
}
