/*
 * Callback for a page of comments. Success appends the page to the activity's comments and
 * refreshes the adapter; code errors toast the message and show the placeholder, and network
 * errors show the placeholder only.
 */
package com.dorvenia.app.mei.activity.book;

import com.dorvenia.app.mei.entity.CommentBean;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

class CommentListCallback extends CommentListActivity.CommentCallback<List<CommentBean>> {

    final CommentListActivity activity;

    CommentListCallback(CommentListActivity activity) {
        activity.super();
        this.activity = activity;
    }

    @Override
    public void onSuccess(List<CommentBean> obj) {
        showComments(obj);
    }

    @Override
    public void onCodeError(int code, String errorMessage) {
        activity.showToast(errorMessage);
        activity.showPlaceholder();
    }

    @Override
    public void onError(Request request, Exception e) {
        activity.showPlaceholder();
    }

    /**
     * 显示数据
     */
    public void showComments(List<CommentBean> list) {
        activity.placeholder.hide();
        // initialized marks a reload from the first page, so old rows are cleared first; load-more
        // sets it false so the page is appended instead.
        if (activity.initialized) {
            activity.comments.clear();
        }
        if (activity.comments == null) {
            activity.comments = new ArrayList<>();
        }
        if (list != null && list.size() > 0) {
            activity.comments.addAll(list);
            activity.commentAdapter.setItems(activity.comments);
        }
        // An empty reload, or an empty page with nothing loaded before, leaves no rows and shows
        // the 没有相关数据！ placeholder.
        if (activity.comments.size() == 0) {
            activity.placeholder.showEmpty("没有相关数据！");
        }
    }

}
