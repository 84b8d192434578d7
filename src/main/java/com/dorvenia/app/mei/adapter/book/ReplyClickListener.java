/*
 * Handles the confirm tap in the reply input popup. The text is trimmed, and only non-empty text
 * closes the popup and is sent through sendReply with the stored msgId and toAnswerId.
 */
package com.dorvenia.app.mei.adapter.book;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

/**
 * 添加回复的PopulWindow点击监听器
 *
 */
final class ReplyClickListener implements View.OnClickListener
{
    private final EditText input;

    private final PopupWindow popup;

    private final String msgId;

    private final String toAnswerId;

    final CommentReplyAdapter adapter;

    ReplyClickListener(CommentReplyAdapter adapter, EditText input, PopupWindow popup, String msgId, String toAnswerId)
    {
        super();
        this.adapter = adapter;
        this.input = input;
        this.popup = popup;
        this.msgId = msgId;
        this.toAnswerId = toAnswerId;
    }

    @Override
    public void onClick(View v)
    {
        String reply = input.getText().toString().trim();

        // Input made only of whitespace counts as empty: the toast is shown and the popup stays
        // open so the user can keep typing.
        if (TextUtils.isEmpty(reply)) {
            adapter.showToast("回复不能为空");
        } else {
            popup.dismiss();
            adapter.sendReply(reply, msgId, toAnswerId);
        }
    }
}
