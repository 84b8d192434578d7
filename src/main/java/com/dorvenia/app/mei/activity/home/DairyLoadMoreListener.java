/*
 * Forwards the list's last-item-visible event to the diary detail activity, so it loads more
 * comments.
 */
package com.dorvenia.app.mei.activity.home;

import com.dorvenia.app.mei.widget.pulltorefresh.PullToRefreshBase;

class DairyLoadMoreListener implements PullToRefreshBase.OnLastItemVisibleListener {
    final DairyDetailActivity activity;

    DairyLoadMoreListener(DairyDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLastItemVisible() {
        activity.loadMoreComments();
    }
}
