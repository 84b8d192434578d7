/*
 * Connects the pull-to-refresh widget's ListView refresh callback to
 * BasePullListViewActivity.onRefresh; the refreshView argument is dropped, so the activity is not
 * told which view was pulled.
 */
package com.dorvenia.app.mei.activity;

import android.widget.ListView;

import com.dorvenia.app.mei.widget.pulltorefresh.PullToRefreshBase;

/**
 * Pull-to-refresh listener for BasePullListViewActivity.
 */
class PullListRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final BasePullListViewActivity activity;

    PullListRefreshListener(BasePullListViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.onRefresh();
    }
}
