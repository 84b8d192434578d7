/*
 * Passes the last-item-visible event of the discovery list to SnsContentFragment.onListEnd, which
 * decides whether to fetch another page.
 */
package com.dorvenia.app.mei.activity.fragment;

import com.dorvenia.app.mei.widget.pulltorefresh.PullToRefreshBase;

class ContentLoadMoreListener implements PullToRefreshBase.OnLoadMoreListener{

    final SnsContentFragment fragment;

    ContentLoadMoreListener(SnsContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        fragment.onListEnd();
    }
}
