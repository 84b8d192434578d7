/*
 * Receives a page of comments for SnsDetailInfoActivity and copies it into the activity, along
 * with the praise, comment counts, collect flag and ownership flag. It then redraws the praise
 * area, comment list and collect icon and caches the post. onFinish clears loadingComments, ends a
 * pull-to-refresh that was in progress and refreshes the adapter, whether or not data came back.
 */
package com.dorvenia.app.mei.activity.sns;

import android.app.Activity;

import com.dorvenia.app.mei.entity.SnsCommentData;
import com.dorvenia.app.mei.net.callback.HttpCallback;

class CommentsCallback extends HttpCallback<SnsCommentData>
{
    final SnsDetailInfoActivity activity;

    CommentsCallback(SnsDetailInfoActivity activity, Activity context)
    {
        super(context);
        this.activity = activity;
    }

    public void showComments(SnsCommentData data)
    {
        // On a refresh the old comments are dropped so the new first page replaces them; otherwise
        // the page is appended.
        if (activity.refreshing)
        {
            activity.commentList.clear();
        }
        // Praise icons are cleared on every response, so a null payload leaves them empty.
        activity.praiseUserIcons.clear();
        if (data != null && data.msgComment != null)
        {
            activity.commentList.addAll(data.msgComment);
            activity.lastId = data.lastId;
            activity.sns.praiseNum = data.praiseNum;
            activity.commentCount = data.commentNum;
            activity.sns.commentNum = activity.commentCount;
            activity.praiseUserIcons.addAll(data.praiseImages);
            activity.collectFlag = data.isCollect;
            activity.adminFlag = data.isMine;
            activity.pendingText = data.isPraise;
            activity.updateZanArea();
            activity.updateCommentList();
            activity.updateCollectIcon();
            activity.cacheSns();
        }
    }

    @Override
    public void onSuccess(SnsCommentData data)
    {
        showComments((SnsCommentData) data);
    }

    @Override
    public void onFinish()
    {
        super.onFinish();
        activity.loadingComments = false;
        // showComments reads refreshing before this runs, so the flag is reset only after the data
        // is in.
        if (activity.refreshing)
        {
            activity.refreshing = false;
            activity.refreshListView.onRefreshComplete();
        }
        activity.refreshAdapter();
    }
}
