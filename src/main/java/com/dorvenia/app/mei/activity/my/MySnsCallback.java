/*
 * Request callback for the user's own posts in MySnsActivity. Successful pages go into snsList,
 * and the adapter is notified. Code 1003 shows an empty-state message when snsList is empty;
 * otherwise it shows a one-time toast and sets allLoaded. onComplete resets the requesting flag
 * and, after a replacing load, the refresh state.
 */
package com.dorvenia.app.mei.activity.my;

import android.app.Activity;

import com.dorvenia.app.mei.entity.SnsBean;
import com.dorvenia.app.mei.http.callback.HttpCallback;
import com.dorvenia.app.mei.util.ToastUtil;

import java.util.List;

class MySnsCallback extends HttpCallback<List<SnsBean>> {
    final MySnsActivity owner;

    MySnsCallback(MySnsActivity owner, Activity activity) {
        super(activity);
        this.owner = owner;
    }

    @Override
    public void onCodeError(int code, String msg) {
        if (code == 1003) {
            if (owner.snsList.size() == 0) {
                owner.loadState.showMessage("目前没有发布美圈哦~");
            } else {
                ToastUtil.showToastOnce(owner, "没有更多数据啦~");
                owner.allLoaded = true;
            }
        } else {
            // Other codes fall back to HttpCallback's own handling.
            super.onCodeError(code, msg);
        }
    }

    @Override
    public void onSuccess(List<SnsBean> newSnsList) {
        onListLoaded(newSnsList);
    }

    public void onListLoaded(List<SnsBean> snses) {
        // While initialized is true the list is replaced rather than appended. onComplete clears
        // the flag afterwards.
        if (owner.initialized) {
            owner.snsList.clear();
        }
        if (snses != null && snses.size() > 0) {
            owner.snsList.addAll(snses);
        }
        // The adapter is notified even when the page was empty.
        owner.adapter.notifyDataSetChanged();
    }

    @Override
    public void onComplete() {
        super.onComplete();
        owner.requesting = false;
        // The pull-to-refresh indicator is stopped only for loads that ran with initialized set.
        if (owner.initialized) {
            owner.pullToRefresh.onRefreshComplete();
            owner.initialized = false;
        }
        // The load-state view is hidden only when posts exist, so an empty-state message shown by
        // onCodeError stays visible.
        if (owner.snsList.size() != 0) {
            owner.loadState.hide();
        }
    }
}
