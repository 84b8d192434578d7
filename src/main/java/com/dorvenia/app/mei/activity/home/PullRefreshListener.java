/*
 * Pull-to-refresh listener for the ListView in HairBannerDetailActivity. Its onRefresh does
 * nothing, so a pull starts no reload from here.
 */
package com.dorvenia.app.mei.activity.home;

import android.widget.ListView;

import com.dorvenia.app.mei.widget.pulltorefresh.PullToRefreshBase;

class PullRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final HairBannerDetailActivity activity;

    PullRefreshListener(HairBannerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
    }
}
