/*
 * Forwards the pull-to-refresh list's load-more event to SnsDetailInfoActivity.checkLoadMore,
 * adding no checks of its own.
 */
package com.dorvenia.app.mei.activity.sns;

import com.dorvenia.app.mei.widget.pulltorefresh.PullToRefreshBase;

class DetailLoadMoreListener implements PullToRefreshBase.OnLoadMoreListener
{
    final SnsDetailInfoActivity activity;

    DetailLoadMoreListener(SnsDetailInfoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onLoadMore()
    {
        activity.checkLoadMore();
    }
}
