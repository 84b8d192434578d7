/*
 * Last-item-visible hook for the barber list; reaching the end of the list starts no further
 * loading from this listener.
 */
package com.dorvenia.app.mei.activity.book;

import com.dorvenia.app.mei.widget.pulltorefresh.PullToRefreshBase;

class BarberLoadMoreListener implements PullToRefreshBase.OnLastItemVisibleListener {

    final BarberListActivity activity;

    BarberLoadMoreListener(BarberListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLastItemVisible() {

    }

}
