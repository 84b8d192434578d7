/*
 * Pull-to-refresh handler applying the same reset as the refresh click: append mode off,
 * loadingMore cleared, pageIndex 0, then loadComments, with refreshing set true only after that
 * call returns.
 */
package com.dorvenia.app.mei.activity.book;

import android.widget.ListView;

import com.dorvenia.app.mei.widget.pulltorefresh.PullToRefreshBase;

class CommentRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    final CommentListActivity activity;

    CommentRefreshListener(CommentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.initialized = true;
        activity.loadingMore = false;
        activity.pageIndex = 0;
        activity.loadComments();
        activity.refreshing = true;
    }
    
}
