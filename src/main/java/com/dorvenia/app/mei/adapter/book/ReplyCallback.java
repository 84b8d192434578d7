package com.dorvenia.app.mei.adapter.book;

import com.dorvenia.app.mei.net.callback.BaseHttpCallback;
import com.dorvenia.app.mei.util.LogUtil;
import com.squareup.okhttp.Request;

/**
 * 发送回复的响应回调
 *
 */
final class ReplyCallback extends BaseHttpCallback<String>
{
    /**
     * Result handler for sendReply. Error codes become a toast with the server's message.
     */
    final CommentReplyAdapter adapter;

    ReplyCallback(CommentReplyAdapter adapter)
    {
        super();
        this.adapter = adapter;
    }

    @Override
    public void onCodeError(int code, String msg)
    {
        // The server's message is shown to the user exactly as received.
        adapter.showToast(msg);
        LogUtil.info("wplog", "sendReply onCodeError code:" + code + " + msg:" + msg);
    }

    @Override
    public void onFailure(Request request, Exception e)
    {
    }

    @Override
    public void onResponse(String data)
    {
        LogUtil.info("wplog", "sendReply onResponse response:" + data);
    }
}
