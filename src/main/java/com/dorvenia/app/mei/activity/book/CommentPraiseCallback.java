/*
 * Callback for a praise request on one comment, bound to that comment's position. Success takes
 * the returned count, marks the comment praised when it rose above the stored praiseNum and
 * unpraised otherwise, stores the new count and redraws the list. Code 1400 clears saved login
 * data and asks for login.
 */
package com.dorvenia.app.mei.activity.book;

import com.dorvenia.app.mei.entity.CommentBean;
import com.dorvenia.app.mei.follow.UserSession;
import com.dorvenia.app.mei.util.LogUtil;
import com.dorvenia.app.mei.util.LoginPrefs;
import com.squareup.okhttp.Request;

class CommentPraiseCallback extends CommentListActivity.CommentCallback<String> {

    final CommentListActivity activity;
    private final int position;

    CommentPraiseCallback(CommentListActivity activity, int position) {
        activity.super();
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onSuccess(String obj) {
        CommentBean speCmt = (CommentBean) activity.comments.get(position);
        String preNum = speCmt.praiseNum;
        // Both counts must parse as integers or parseInt throws NumberFormatException; e.g. stored
        // 3 and returned 4 sets isPraise to 1, returned 2 sets 0.
        int pre = Integer.parseInt(preNum);
        int curr = Integer.parseInt(obj);
        if(curr > pre) {
            speCmt.isPraise = "1";
        } else {
            speCmt.isPraise = "0";
        }
        speCmt.praiseNum = obj;
        activity.comments.set(position, speCmt);
        activity.commentAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCodeError(int code, String errorMessage) {
        LogUtil.info("wplog", "doPraise onCodeError code:" + code + " + msg：" + errorMessage);
        if (1400 == code) {
            LoginPrefs.getInstance(activity.getBaseContext()).clear(activity.getBaseContext());
            UserSession.getInstance().requireLogin(activity);
        }
    }

    @Override
    public void onError(Request request, Exception e) {

    }

}
