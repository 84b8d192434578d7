package com.dorvenia.app.mei.adapter.book;

import com.dorvenia.app.mei.net.callback.BaseHttpCallback;
import com.dorvenia.app.mei.util.LogUtil;
import com.dorvenia.app.mei.util.LoginPrefs;
import com.squareup.okhttp.Request;

/**
 * 发送回复的响应回调
 *
 */
final class ReplyCallback extends BaseHttpCallback<String>
{
    /**
     * Result handler for sendReply. Error codes become a toast with the server's message; a sent
     * reply is added to the list under the user's name.
     */
    final CommentReplyAdapter adapter;

    private final String reply;

    ReplyCallback(CommentReplyAdapter adapter, String reply)
    {
        super();
        this.adapter = adapter;
        this.reply = reply;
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
        adapter.showToast("回复发送失败，请检查网络");
        LogUtil.info("wplog", "sendReply onFailure e:" + e);
    }

    @Override
    public void onResponse(String data)
    {
        LogUtil.info("wplog", "sendReply onResponse response:" + data);
        adapter.addComment(reply, LoginPrefs.getInstance(adapter.context).getUsername());
    }
}
