/*
 * Click handler for a comment avatar that opens the personal center of the comment's author. It
 * identifies the author by customerId and uses the owning CommentAdapter's activity.
 */
package com.dorvenia.app.mei.adapter.sns;

import android.view.View;

import com.dorvenia.app.mei.entity.SnsCommentBean;
import com.dorvenia.app.mei.util.IntentNavigator;

class CommentAvatarClickListener implements View.OnClickListener {
    final CommentAdapter outer;
    private final SnsCommentBean bean;

    CommentAvatarClickListener(CommentAdapter commentAdapter, SnsCommentBean bean) {
        this.outer = commentAdapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        IntentNavigator.openPersonalCenter(outer.activity, bean.customerId);
    }
}
