/*
 * Loads the home banner topics for the hair fragment: a non-empty result is shown, scrolled and
 * cached, while an empty one stops the banner, hides it and clears the cache. The enabled flag
 * stays false from start until a response reaches showBanners. After every request onFinish clears
 * hairBannerRequested, hides the loading helper if it was covering the list, and shows a retry
 * prompt only when there is no banner list, no success and no visible good-hair layout.
 */
package com.dorvenia.app.mei.activity.fragment;

import android.app.Activity;
import android.view.View;

import com.dorvenia.app.mei.entity.TopticBannerBean;
import com.dorvenia.app.mei.net.callback.HttpCallback;
import com.dorvenia.app.mei.storage.TopticCache;
import com.squareup.okhttp.Request;

import java.util.List;

class HairBannerCallback extends HttpCallback<List<TopticBannerBean>> {
    final HairFragment fragment;

    HairBannerCallback(HairFragment fragment, Activity activity) {
        super(activity);
        this.fragment = fragment;
    }

    @Override
    public void onStart() {
        // Reset at start so a failed request cannot count as an earlier success.
        fragment.enabled = false;
    }

    @Override
    public void onError(int errorCode, String msg) {
        super.onError(errorCode, msg);
        fragment.enabled = false;
    }

    @Override
    public void onFailure(Request request, Exception e) {
        super.onFailure(request, e);
        fragment.enabled = false;
    }

    public void showBanners(List<TopticBannerBean> bannerList) {
        fragment.enabled = true;
        if (bannerList != null && bannerList.size() > 0) {
            fragment.bannerList = bannerList;
            fragment.bannerComponent.setVisibility(View.VISIBLE);
            fragment.startBannerScroll();
            TopticCache.saveHomeBannerTopics(fragment.getActivity(), fragment.bannerList);
        } else {
            fragment.bannerComponent.pauseScroll();
            TopticCache.saveHomeBannerTopics(fragment.getActivity(), null);
            fragment.bannerComponent.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        fragment.hairBannerRequested = false;
        if (fragment.listHidden) {
            fragment.loadingHelper.hide();
            fragment.listHidden = false;
        }
        // 没有可显示的内容时显示重新加载
        if (fragment.bannerList != null || fragment.enabled || fragment.goodHairLayout.isShown()) {
            fragment.pullToRefreshListView.setVisibility(View.VISIBLE);
        } else {
            fragment.pullToRefreshListView.setVisibility(View.GONE);
            fragment.loadingHelper.showRetry("点击重新加载", new HairBannerRetryListener(this));
        }
    }

    @Override
    public void onSuccess(List<TopticBannerBean> data) {
        showBanners(data);
    }
}
