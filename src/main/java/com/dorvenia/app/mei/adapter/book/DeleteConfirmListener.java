package com.dorvenia.app.mei.adapter.book;

import android.view.View;

/**
 * Forwards a tap on the delete popup's confirm button to onDeleteConfirmed.
 */
final class DeleteConfirmListener implements View.OnClickListener
{
    final CommentReplyAdapter adapter;

    DeleteConfirmListener(CommentReplyAdapter adapter)
    {
        super();
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v)
    {
        adapter.onDeleteConfirmed();
    }
}
