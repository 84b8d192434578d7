/*
 * Requests the next page of shops when the list's last row comes into view, but only while no
 * search keyword is set.
 */
package com.dorvenia.app.mei.activity.fragment;

import android.text.TextUtils;

import com.dorvenia.app.mei.widget.pulltorefresh.PullToRefreshBase;

/**
 * Loads the next page when the last item is visible
 * 
 */
class BookingLoadMoreListener implements PullToRefreshBase.OnLastItemVisibleListener {
    final BookingFragment fragment;

    BookingLoadMoreListener(BookingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLastItemVisible() {
        if (TextUtils.isEmpty(fragment.keyword)) {
            fragment.needReload = false;
            // The page index is the number of shops already loaded, as text, e.g. 20 shops give
            // "20"; needReload false keeps them when the page arrives.
            fragment.pageIndex = fragment.shops.size() + "";
            fragment.requestShops();
        }
    }
}
