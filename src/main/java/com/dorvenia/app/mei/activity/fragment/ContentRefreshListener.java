/*
 * Runs a full reload of SnsContentFragment when its list is pulled down, and ignores the refresh
 * view passed in.
 */
package com.dorvenia.app.mei.activity.fragment;

import android.widget.ListView;

import com.dorvenia.app.mei.widget.pulltorefresh.PullToRefreshBase;

class ContentRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    final SnsContentFragment fragment;

    ContentRefreshListener(SnsContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.loadData();
    }
}
