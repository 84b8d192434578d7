/*
 * Handles one page of comments for DairyDetailActivity and writes the results straight into the
 * activity's fields. During a pull-to-refresh the comment list is cleared before the page is
 * added; otherwise the page is appended. The page's cursor, counters and praise state are copied
 * across as well. onFinish then clears the loading and refreshing flags and redraws the list.
 */
package com.dorvenia.app.mei.activity.home;

import android.app.Activity;

import com.dorvenia.app.mei.entity.SnsCommentData;
import com.dorvenia.app.mei.net.callback.HttpCallback;

class CommentListCallback extends HttpCallback<SnsCommentData> {
    final DairyDetailActivity activity;

    CommentListCallback(DairyDetailActivity activity, Activity context) {
        super(context);
        this.activity = activity;
    }

    public void onCommentsLoaded(SnsCommentData data) {
        if (activity.isRefreshing) {
            activity.comments.clear();
        }

        // With a null body or null msgComment, nothing is added, and lastId and the counters keep
        // their old values.
        if (data != null && data.msgComment != null) {
            activity.comments.addAll(data.msgComment);
            // lastId is stored so the next page request can continue from where this page ended.
            activity.lastId = data.lastId;
            activity.commentNum = data.commentNum;
            activity.zanNum = data.praiseNum;
            activity.avatarUrls = data.praiseImages;
            activity.isMine = data.isMine;
            activity.likeStatus = data.isPraise;

            activity.updateZanState();
            activity.updateCommentCount();
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.loading = false;
        // The refresh flag is reset only here, so the clear in onCommentsLoaded applies to the
        // response that answered the pull.
        if(activity.isRefreshing) {
            activity.isRefreshing = false;
            activity.pullToRefresh.onRefreshComplete();
        }
        activity.updateCommentList();
    }

    @Override
    public void onSuccess(SnsCommentData t) {
        onCommentsLoaded(t);
    }
}
