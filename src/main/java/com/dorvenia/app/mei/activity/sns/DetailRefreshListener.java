/*
 * Forwards a pull-to-refresh on the detail list to SnsDetailInfoActivity.refreshComments. The
 * refresh view passed in is not used.
 */
package com.dorvenia.app.mei.activity.sns;

import android.widget.ListView;

import com.dorvenia.app.mei.widget.pulltorefresh.PullToRefreshBase;

class DetailRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView>
{
    final SnsDetailInfoActivity activity;

    DetailRefreshListener(SnsDetailInfoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView)
    {
        activity.refreshComments();
    }
}
