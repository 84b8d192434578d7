package com.dorvenia.app.mei.adapter.book;

import com.dorvenia.app.mei.net.callback.BaseHttpCallback;

/**
 * 删除回复的响应回调: once the server has deleted the reply it leaves the list; error codes become
 * a toast with the server's message.
 */
final class DeleteReplyCallback extends BaseHttpCallback<String>
{
    final CommentReplyAdapter adapter;

    private final String content;

    DeleteReplyCallback(CommentReplyAdapter adapter, String content)
    {
        super();
        this.adapter = adapter;
        this.content = content;
    }

    @Override
    public void onCodeError(int code, String msg)
    {
        adapter.showToast(msg);
    }

    @Override
    public void onResponse(String data)
    {
        adapter.removeComment(content);
    }
}
