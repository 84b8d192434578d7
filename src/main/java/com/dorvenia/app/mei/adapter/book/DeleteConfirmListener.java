package com.dorvenia.app.mei.adapter.book;

import android.view.View;
import android.widget.PopupWindow;

/**
 * Closes the delete popup and forwards a tap on its confirm button to onDeleteConfirmed, with the
 * reply the popup was opened for.
 */
final class DeleteConfirmListener implements View.OnClickListener
{
    final CommentReplyAdapter adapter;

    private final PopupWindow popup;

    private final String id;

    private final String content;

    DeleteConfirmListener(CommentReplyAdapter adapter, PopupWindow popup, String id, String content)
    {
        super();
        this.adapter = adapter;
        this.popup = popup;
        this.id = id;
        this.content = content;
    }

    @Override
    public void onClick(View v)
    {
        popup.dismiss();
        adapter.onDeleteConfirmed(id, content);
    }
}
