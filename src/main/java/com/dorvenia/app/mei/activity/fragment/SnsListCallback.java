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
        // With items already shown, error 1003 only sets noMore to true and skips the base error
        // handling; an empty list still gets it.
        if (fragment.getSnsList().size() > 0 && errorCode == 1003) { // 无更多数据
            fragment.noMore = true;
        } else {
            super.onError(errorCode, msg);
        }
    }

    public void showSnsList(List<SnsBean> snsList) {
        if (fragment.reloading) {// a reload starts the list afresh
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
        // finishedRequests and onLoadFinished apply only to a reload from loadData, while
        // requestingSns is cleared after every request.
        if (fragment.reloading) {
            fragment.finishedRequests++;
            fragment.onLoadFinished();
        }
    }

    @Override
    public void onSuccess(List<SnsBean> data) {
        showSnsList(data);
    }
}
