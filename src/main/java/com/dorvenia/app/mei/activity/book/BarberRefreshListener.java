/*
 * Pull-to-refresh listener for the barber list; onRefresh receives the refreshing view but
 * performs no reload and changes no activity state.
 */
package com.dorvenia.app.mei.activity.book;

import android.widget.ListView;

import com.dorvenia.app.mei.widget.pulltorefresh.PullToRefreshBase;

class BarberRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    final BarberListActivity activity;

    BarberRefreshListener(BarberListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {

    }
}
