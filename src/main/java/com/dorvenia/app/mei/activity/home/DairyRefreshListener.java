/*
 * Forwards a pull-to-refresh gesture on the comment list to the detail activity's comment refresh.
 * The pulled view itself is not used.
 */
package com.dorvenia.app.mei.activity.home;

import android.widget.ListView;

import com.dorvenia.app.mei.widget.pulltorefresh.PullToRefreshBase;

class DairyRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final DairyDetailActivity activity;

    DairyRefreshListener(DairyDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.refreshComments();
    }
}
