package com.dorvenia.app.mei.activity.home;

import android.app.Activity;

import com.dorvenia.app.mei.entity.SnsCommentData;
import com.dorvenia.app.mei.net.callback.HttpCallback;

class CommentListCallback extends HttpCallback {
    final DairyDetailActivity activity;

    CommentListCallback(DairyDetailActivity activity, Activity context) {
        super(context);
        this.activity = activity;
    }

    public void onCommentsLoaded(SnsCommentData data) {
        // A refresh replaces the list, so old comments are cleared before this page is appended. A
        // paged load only appends.
        if (activity.refreshing) {
            activity.commentList.clear();
        }

        // With no data or no comment list, the counters, praise state and views stay as they were.
        if (data != null && data.msgComment != null) {
            activity.commentList.addAll(data.msgComment);
            activity.lastId = data.lastId;
            activity.commentNum = data.commentNum;
            activity.praiseNum = data.praiseNum;
            activity.praiseImages = data.praiseImages;
            activity.isMine = data.isMine;
            activity.isPraise = data.isPraise;

            activity.updatePraiseView();
            activity.refreshComments();
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.loading = false;
        // Only a refresh has to close the pull header. The flag is reset so the next load appends.
        if(activity.refreshing) {
            activity.refreshing = false;
            activity.pullToRefresh.onRefreshComplete();
        }
        activity.finishLoading();
    }

    @Override
    public void onSuccess(Object t) {
        onCommentsLoaded((SnsCommentData) t);
    }
}
