/*
 * Bridges the pull-to-refresh gesture on the list to PersonalCenterActivity.refresh(); the
 * refreshView argument is ignored, and the refresh is later closed by
 * PersonalCenterCallback.onFinish.
 */
package com.dorvenia.app.mei.activity.sns;

import android.widget.ListView;

import com.dorvenia.app.mei.widget.pulltorefresh.PullToRefreshBase;

class PersonalCenterRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView>
{
    final PersonalCenterActivity activity;

    PersonalCenterRefreshListener(PersonalCenterActivity activity)
    {
        this.activity = activity;   
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView)
    {
        activity.refresh();
    }

}
