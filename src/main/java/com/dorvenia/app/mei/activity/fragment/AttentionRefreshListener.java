/*
 * Starts a refresh of SnsAttentionFragment whenever the pull-to-refresh list reports a pull, and
 * ignores the view argument it receives.
 */
package com.dorvenia.app.mei.activity.fragment;

import android.widget.ListView;

import com.dorvenia.app.mei.widget.pulltorefresh.PullToRefreshBase;

class AttentionRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    final SnsAttentionFragment fragment;

    AttentionRefreshListener(SnsAttentionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.startRefresh();
    }
}
