/*
 * Click that reloads comments from page zero: initialized makes the next result replace the list
 * and loadingMore is cleared; refreshing is set only after the request starts.
 */
package com.dorvenia.app.mei.activity.book;

import android.view.View;

class CommentRefreshClickListener implements View.OnClickListener {

    final CommentListActivity activity;

    CommentRefreshClickListener(CommentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.initialized = true;
        activity.loadingMore = false;
        activity.pageIndex = 0;
        activity.loadComments();
        activity.refreshing = true;
    }
    
}
