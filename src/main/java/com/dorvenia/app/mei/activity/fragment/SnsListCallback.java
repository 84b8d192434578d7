package com.dorvenia.app.mei.activity.fragment;

import android.app.Activity;

import com.dorvenia.app.mei.entity.SnsBean;
import com.dorvenia.app.mei.net.callback.HttpCallback;

import java.util.List;

class SnsListCallback extends HttpCallback<List<SnsBean>> {
    final SnsContentFragment fragment;

    SnsListCallback(SnsContentFragment fragment, Activity activity) {
        super(activity);
        this.fragment = fragment;
    }

    @Override
    public void onError(int errorCode, String msg) {
        // With items already shown, error 1003 only sets hasMore to true and skips the base error
        // handling; an empty list still gets it.
        if (fragment.getSnsList().size() > 0 && errorCode == 1003) { // 无更多数据
            fragment.hasMore = true;
        } else {
            super.onError(errorCode, msg);
        }
    }

    public void showSnsList(List<SnsBean> snsList) {
        if (fragment.loadingMore) {// reset if loading more
            fragment.getSnsList().clear();
        }
        // A null or empty page adds nothing, but the adapter is still notified.
        if (snsList != null && snsList.size() > 0) {
            fragment.getSnsList().addAll(snsList);
        }
        fragment.adapter.notifyDataSetChanged();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        fragment.requestingSns = false;
        // retryCount and onLoadFinished apply only to load-more requests, while requestingSns is
        // cleared after every request.
        if (fragment.loadingMore) {
            fragment.retryCount++;
            fragment.onLoadFinished();
        }
    }

    @Override
    public void onSuccess(List<SnsBean> data) {
        showSnsList(data);
    }
}
