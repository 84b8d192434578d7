/*
 * Receives the comment adapter's praise-click event and passes the tapped row position to the
 * activity's deleteComment; the clicked view is not used.
 */
package com.dorvenia.app.mei.activity.book;

import android.view.View;

import com.dorvenia.app.mei.adapter.book.CommentAdapter;

class CommentItemClickListener implements CommentAdapter.PraiseClickListener {

    final CommentListActivity activity;

    CommentItemClickListener(CommentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPraiseClick(View v, int position) {
        activity.deleteComment(position);
    }

}
