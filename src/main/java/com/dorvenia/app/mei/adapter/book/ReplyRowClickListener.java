package com.dorvenia.app.mei.adapter.book;

import android.view.View;

/** A tap on a reply: one's own offers the delete tip, anyone else's opens the reply input. */
final class ReplyRowClickListener implements View.OnClickListener {

    final CommentReplyAdapter adapter;
    private final String id;
    private final String answerId;
    private final String isMy;
    private final String content;

    ReplyRowClickListener(CommentReplyAdapter adapter, String id, String answerId, String isMy, String content) {
        this.adapter = adapter;
        this.id = id;
        this.answerId = answerId;
        this.isMy = isMy;
        this.content = content;
    }

    @Override
    public void onClick(View v) {
        if ("1".equals(isMy)) {
            adapter.showDeletePopup(v, id, content);
        } else {
            adapter.showInputPopup(v, id, answerId);
        }
    }
}
