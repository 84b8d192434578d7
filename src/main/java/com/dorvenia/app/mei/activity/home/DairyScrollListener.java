/*
 * On every scroll, passes the first visible position and the list's topmost on-screen child to the
 * activity's scroll controller. Scroll-state changes are ignored.
 */
package com.dorvenia.app.mei.activity.home;

import android.widget.AbsListView;

class DairyScrollListener implements AbsListView.OnScrollListener {
    final DairyDetailActivity activity;

    DairyScrollListener(DairyDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        activity.scrollController.onScrolled(firstVisibleItem, activity.listView.getChildAt(0));
    }
}
