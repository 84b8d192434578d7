/*
 * Pulling the hair fragment's list down to refresh calls its loadAllData.
 */
package com.dorvenia.app.mei.activity.fragment;

import android.widget.ListView;

import com.dorvenia.app.mei.widget.pulltorefresh.PullToRefreshBase;

/**
 * Pulltorefresh listener
 * 
 */
class HairRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final HairFragment fragment;

    HairRefreshListener(HairFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.loadAllData();
    }
}
