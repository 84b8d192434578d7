/*
 * Completes the deletion of one comment on SnsDetailInfoActivity. On finish it dismisses any
 * loading dialog. On success it removes that comment from the list, lowers the stored count and
 * shows it, then redraws the list.
 */
package com.dorvenia.app.mei.activity.sns;

import android.app.Activity;

import com.dorvenia.app.mei.entity.SnsCommentBean;
import com.dorvenia.app.mei.net.callback.HttpCallback;

class DeleteCommentCallback extends HttpCallback<String>
{
    final SnsDetailInfoActivity activity;
    private final SnsCommentBean comment;

    DeleteCommentCallback(SnsDetailInfoActivity activity, Activity context, SnsCommentBean comment)
    {
        super(context);
        this.activity = activity;
        this.comment = comment;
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
        // List.remove matches by equals. The shown count drops by one, whatever part of the list is
        // loaded.
        activity.commentList.remove(comment);
        // commentCount is kept as a string, so it is parsed and rewritten; for example, "12"
        // becomes "11". A non-numeric count makes parseInt throw.
        activity.commentCount = String.valueOf(Integer.parseInt(activity.commentCount) - 1);
        activity.setCommentCount(activity.commentCount);
        activity.commentAdapter.notifyDataSetChanged();
    }
}
