/*
 * Loads the diary detail. It stores the returned bean on the activity, binds it, and then starts
 * the comment load. A network failure shows an error view whose retry calls loadDairyDetail again.
 * onFinish clears the loading flag and hides the status helper.
 */
package com.dorvenia.app.mei.activity.home;

import android.app.Activity;

import com.dorvenia.app.mei.entity.DairyNewsDetailBean;
import com.dorvenia.app.mei.net.callback.HttpCallback;
import com.squareup.okhttp.Request;

class DairyDetailLoadCallback extends HttpCallback<DairyNewsDetailBean> {
    final DairyDetailActivity activity;

    DairyDetailLoadCallback(DairyDetailActivity activity, Activity context) {
        super(context);
        this.activity = activity;
    }

    public void onDetailLoaded(DairyNewsDetailBean detail) {
        // Stored before showDetail so the bind reads the new bean. loading is cleared before
        // refreshComments, which reads it.
        activity.dairyDetail = detail;
        activity.showDetail();
        activity.loading = false;
        activity.refreshComments();
    }

    @Override
    public void onRequestFailed(Request request, Exception e) {
        super.onRequestFailed(request, e);
        // RetryClickListener holds this callback and reaches the activity through its activity
        // field.
        activity.statusHelper.showError("加载失败，请点击后重试！",
                new RetryClickListener(this));
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.loading = false;
        activity.statusHelper.hide();
    }

    @Override
    public void onSuccess(DairyNewsDetailBean t) {
        onDetailLoaded(t);
    }
}
