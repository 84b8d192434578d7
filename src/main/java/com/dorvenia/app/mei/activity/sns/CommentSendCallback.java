/*
 * Finishes a comment send on SnsDetailInfoActivity. On finish it dismisses any loading dialog, and
 * on success it resets the input state and sets the list refreshing.
 */
package com.dorvenia.app.mei.activity.sns;

import android.app.Activity;

import com.dorvenia.app.mei.net.callback.HttpCallback;
import com.dorvenia.app.mei.util.DensityUtil;

class CommentSendCallback extends HttpCallback<String>
{
    final SnsDetailInfoActivity activity;

    CommentSendCallback(SnsDetailInfoActivity activity, Activity context)
    {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onFinish()
    {
        super.onFinish();
        if (activity.loadingDialog != null)
        {
            activity.loadingDialog.dismiss();
        }
    }

    @Override
    public void onSuccess(String data)
    {
        // The text, bottom bar mode, mention list, keyboard and reply target are all reset, so the
        // next comment starts fresh and is not sent as a reply.
        activity.commentEditText.setText("");
        activity.switchBottomBar(0);
        activity.attentionList.clear();
        DensityUtil.hideSoftKeyboard(activity);
        activity.replyTarget = null;
        activity.refreshListView.setRefreshing();
    }
}
