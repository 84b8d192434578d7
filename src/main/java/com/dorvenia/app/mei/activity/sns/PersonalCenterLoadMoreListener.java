/*
 * Bridges the pull-to-refresh widget's load-more event to PersonalCenterActivity.loadMore(),
 * adding no logic of its own.
 */
package com.dorvenia.app.mei.activity.sns;

import com.dorvenia.app.mei.widget.pulltorefresh.PullToRefreshBase;

class PersonalCenterLoadMoreListener implements PullToRefreshBase.OnLoadMoreListener
{
    final PersonalCenterActivity activity;

    PersonalCenterLoadMoreListener(PersonalCenterActivity activity)
    {
        this.activity = activity;   
    }

    @Override
    public void onLoadMore()
    {
        activity.loadMore();
    }
}
