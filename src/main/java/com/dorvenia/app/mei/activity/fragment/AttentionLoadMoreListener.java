/*
 * Forwards the pull-to-refresh list's load-more event to SnsAttentionFragment.loadMore, using the
 * fragment given at construction.
 */
package com.dorvenia.app.mei.activity.fragment;

import com.dorvenia.app.mei.widget.pulltorefresh.PullToRefreshBase;

class AttentionLoadMoreListener implements PullToRefreshBase.OnLoadMoreListener {

    final SnsAttentionFragment fragment;

    AttentionLoadMoreListener(SnsAttentionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        fragment.loadMore();
    }
}
