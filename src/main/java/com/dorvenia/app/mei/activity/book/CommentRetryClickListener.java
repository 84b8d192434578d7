/*
 * Retry click bound to a comment callback: shows the placeholder's loading state, then asks the
 * callback's owning activity to load comments again.
 */
package com.dorvenia.app.mei.activity.book;

import android.view.View;

class CommentRetryClickListener implements View.OnClickListener {

    final CommentListActivity.CommentCallback callback;

    CommentRetryClickListener(CommentListActivity.CommentCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        callback.activity.placeholder.showLoading();
        callback.activity.loadComments();
    }
}
