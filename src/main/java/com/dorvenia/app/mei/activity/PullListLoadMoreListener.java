/*
 * Connects the pull-to-refresh widget's load-more callback to BasePullListViewActivity.onLoadMore,
 * calling it with no arguments each time the widget fires.
 */
package com.dorvenia.app.mei.activity;

import com.dorvenia.app.mei.widget.pulltorefresh.PullToRefreshBase;

/**
 * Load-more listener for BasePullListViewActivity.
 */
class PullListLoadMoreListener implements PullToRefreshBase.OnLoadMoreListener {
    final BasePullListViewActivity activity;

    PullListLoadMoreListener(BasePullListViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        activity.onLoadMore();
    }
}
