/*
 * At the list's last visible item, switches to append mode and requests the next page using the
 * loaded count as offset, e.g. 20 comments loaded gives pageIndex 20.
 */
package com.dorvenia.app.mei.activity.book;

import com.dorvenia.app.mei.widget.pulltorefresh.PullToRefreshBase;

class CommentLoadMoreListener implements PullToRefreshBase.OnLastItemVisibleListener {

    final CommentListActivity activity;

    CommentLoadMoreListener(CommentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLastItemVisible() {
        activity.initialized = false;
        activity.pageIndex = activity.comments.size();
        activity.loadComments();
    }

}
