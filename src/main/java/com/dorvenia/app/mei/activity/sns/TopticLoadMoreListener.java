/*
 * Forwards the pull-to-refresh list's load-more event straight to TopticActivity.loadMore, adding
 * no checks of its own.
 */
package com.dorvenia.app.mei.activity.sns;

import com.dorvenia.app.mei.widget.pulltorefresh.PullToRefreshBase;

class TopticLoadMoreListener implements PullToRefreshBase.OnLoadMoreListener
{
    final TopticActivity activity;

    TopticLoadMoreListener(TopticActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onLoadMore()
    {
        activity.loadMore();
    }
}
