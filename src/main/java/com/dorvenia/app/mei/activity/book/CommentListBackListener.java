/*
 * Back button on the comment list: any click finishes the activity, without setting a result.
 */
package com.dorvenia.app.mei.activity.book;

import android.view.View;

class CommentListBackListener implements View.OnClickListener {

    final CommentListActivity activity;

    CommentListBackListener(CommentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }

}
