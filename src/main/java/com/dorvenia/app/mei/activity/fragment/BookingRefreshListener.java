/*
 * Pulling the booking shop list down to refresh calls the fragment's reloadShops.
 */
package com.dorvenia.app.mei.activity.fragment;

import android.widget.ListView;

import com.dorvenia.app.mei.widget.pulltorefresh.PullToRefreshBase;

/**
 * Pulltorefresh listener
 * 
 */
class BookingRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    /**
     * Fragment whose shop list this pull-to-refresh listener reloads.
     */
    final BookingFragment fragment;

    BookingRefreshListener(BookingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.reloadShops();
    }
}
