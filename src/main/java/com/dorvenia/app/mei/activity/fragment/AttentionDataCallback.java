/*
 * Feeds the result of an attention-feed request into SnsAttentionFragment, writing straight into
 * its lists and flags. A successful response goes through showAttentionData, which fills either
 * the followed-posts list or the recommendation list and updates the adapter. Each failure path
 * shows an empty state with its own message. onFinish then resets the fragment's loading and
 * refreshing flags and starts a refresh that was queued while this request ran.
 */
package com.dorvenia.app.mei.activity.fragment;

import android.app.Activity;

import com.dorvenia.app.mei.entity.SnsAttentionBean;
import com.dorvenia.app.mei.entity.SnsBean;
import com.dorvenia.app.mei.entity.SnsFocuesData;
import com.dorvenia.app.mei.net.callback.HttpCallback;
import com.squareup.okhttp.Request;

import java.util.List;

class AttentionDataCallback extends HttpCallback<SnsFocuesData> {

    final SnsAttentionFragment fragment;

    AttentionDataCallback(SnsAttentionFragment fragment, Activity context) {
        super(context);
        this.fragment = fragment;
    }

    @Override public void onNoNetwork() {
        super.onNoNetwork();

        fragment.showEmptyState("无网络啦，检查网络连接后再试试吧~", retryable);
    }

    @Override public void onError(int errorCode, String errorInfo) {
        // Code 1003 passes true as the retry flag; every other error code passes the inherited
        // retryable value.
        if (errorCode == 1003) { //无数据!
            fragment.showEmptyState("没有数据", true);
        } else {
            fragment.showEmptyState("点击再试试~~", retryable);
        }
    }

    public void showAttentionData(SnsFocuesData data) {
        // A refresh replaces the lists instead of appending to them, and resets both first-show
        // flags for the new data.
        if (fragment.refreshing) {
            fragment.recommendList.clear();
            fragment.attentionList.clear();
            fragment.firstAttentionShow = true;
            fragment.firstRecommendShow = true;
        }

        if (data != null) {
            List<SnsAttentionBean> recommends = data.recommendList;
            List<SnsBean> attentions = data.focusList;
            // Followed posts take priority. When the focus list has items, recommendations in the
            // same response are ignored, and showingAttention tells the fragment which list to
            // show.
            if (attentions != null && attentions.size() > 0) {
                fragment.attentionList.addAll(attentions);
                fragment.showingAttention = true;
                fragment.updateAdapter();
            } else if (recommends != null && recommends.size() > 0) {
                fragment.recommendList.addAll(recommends);
                fragment.showingAttention = false;
                fragment.updateAdapter();
            }
        }
        fragment.showEmptyState("没有数据", retryable);
    }

    @Override public void onFailure(Request request, Exception e) {
        super.onFailure(request, e);
        fragment.showEmptyState("请求失败了，点击重试~~", retryable);
    }

    @Override public void onParseError(String errorInfo) {
        super.onParseError(errorInfo);
        fragment.showEmptyState("数据解析失败了，点击重试~~", retryable);
    }

    @Override public void onSuccess(SnsFocuesData model) {
        showAttentionData(model);
    }

    @Override public void onFinish() {
        super.onFinish();
        fragment.loading = false;
        // refreshing is cleared and the pull-to-refresh view closed before any queued refresh
        // starts below.
        if (fragment.refreshing) {
            fragment.refreshing = false;
            fragment.refreshView.onRefreshComplete();
        }
        // A refresh asked for while this request was running starts only now, after loading has
        // been reset to false.
        if (fragment.refreshPending) {
            fragment.refreshPending = false;
            fragment.startRefresh();
        }
    }
}
