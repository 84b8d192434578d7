/*
 * Forwards a pull-to-refresh on the topic list to TopticActivity.refresh, the same method the
 * retry button calls. The refresh view is unused.
 */
package com.dorvenia.app.mei.activity.sns;

import android.widget.ListView;

import com.dorvenia.app.mei.widget.pulltorefresh.PullToRefreshBase;

class TopticRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView>
{
    final TopticActivity activity;

    TopticRefreshListener(TopticActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView)
    {
        activity.refresh();
    }
}
