/*
 * Receives the topic-and-banner response for SnsContentFragment and applies it to the fragment's
 * header. bindTopticData stores both lists on the fragment and shows or hides the header, the
 * banner and the hot-topic rows. It writes each list to TopticCache, or null for an empty one.
 * onFinish frees the topic request flag and, during a full reload, counts this request toward the
 * two that onLoadFinished waits for.
 */
package com.dorvenia.app.mei.activity.fragment;

import android.app.Activity;
import android.view.View;

import com.dorvenia.app.mei.entity.TopticAndBannerBean;
import com.dorvenia.app.mei.net.callback.HttpCallback;
import com.dorvenia.app.mei.storage.TopticCache;

class ContentDataCallback extends HttpCallback<TopticAndBannerBean> {

    final SnsContentFragment fragment;

    ContentDataCallback(SnsContentFragment fragment, Activity context) {
        super(context);
        this.fragment = fragment;
    }

    public void bindTopticData(TopticAndBannerBean data) {
        if (data != null) {
            fragment.topicMsgs = data.topicMsg;
            fragment.banners = data.topicBars;
            // The header stays visible if either list has items. When both are empty, it is hidden
            // and both caches are cleared before returning.
            if ((fragment.topicMsgs != null && fragment.topicMsgs.size() != 0) || (fragment.banners != null && fragment.banners.size()
                    != 0)) {
                fragment.headerView.setVisibility(View.VISIBLE);
            } else {
                fragment.headerView.setVisibility(View.GONE);
                TopticCache.saveBannerTopics(fragment.getActivity(), null);
                TopticCache.saveHotTopics(fragment.getActivity(), null);
                return;
            }
            // Banners and hot topics are handled independently, so an empty banner list still
            // leaves the hot topics shown.
            if (fragment.banners == null || fragment.banners.size() == 0) {
                fragment.bannerView.pauseScroll();
                TopticCache.saveBannerTopics(fragment.getActivity(), null);
                fragment.bannerView.setVisibility(View.GONE);
            } else {
                fragment.bannerView.setVisibility(View.VISIBLE);
                fragment.refreshBanner();
                TopticCache.saveBannerTopics(fragment.getActivity(), fragment.banners);
            }
            if (fragment.topicMsgs == null || fragment.topicMsgs.size() == 0) {
                fragment.hotTopicContainer.removeAllViews();
                fragment.hotTopicContainer.setVisibility(View.GONE);
                TopticCache.saveHotTopics(fragment.getActivity(), null);
            } else {
                fragment.refreshHotTopics();
                fragment.hotTopicContainer.setVisibility(View.VISIBLE);
                TopticCache.saveHotTopics(fragment.getActivity(), fragment.topicMsgs);
            }
        } else {
            // A null model hides the header but leaves the cache as it was.
            fragment.headerView.setVisibility(View.GONE);
        }
    }

    @Override public void onFinish() {
        super.onFinish();
        // Clearing this lets requestToptic send its next request.
        fragment.requestingToptic = false;
        if (fragment.showingLoading) {
            fragment.loadingView.stopLoading();
        }
        fragment.updateVisibility();
        // Counted only during a reload; outside one, finishedRequests is left unchanged.
        if (fragment.reloading) {
            fragment.finishedRequests++;
            fragment.onLoadFinished();
        }
    }

    @Override public void onSuccess(TopticAndBannerBean model) {
        bindTopticData(model);
    }
}
