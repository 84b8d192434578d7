/*
 * Receives the list of good-hair images. It replaces hairImages with the result, collects their
 * image URLs and refreshes the adapter. An empty or null result shows the empty state. A server
 * code error shows the server's message as a toast.
 */
package com.dorvenia.app.mei.activity.home;

import com.dorvenia.app.mei.entity.GoodHairBean;
import com.squareup.okhttp.Request;

import java.util.List;

class GoodHairListCallback extends GoodHairDetalActivity.ListLoadCallback<List<GoodHairBean>> {
    final GoodHairDetalActivity activity;

    GoodHairListCallback(GoodHairDetalActivity activity) {
        activity.super();
        this.activity = activity;
    }

    public void onGoodHairListLoaded(List<GoodHairBean> models) {
        // The clear comes before the empty check, so an empty reply still drops the previous
        // images.
        this.activity.hairImages.clear();
        if (models == null || models.size() <= 0) {
            this.activity.loadingHelper.showEmpty("没有相关数据");
            return;
        }
        this.activity.hairImages.addAll(models);
        // URLs are collected from the newly filled list, so the image viewer sees the same order
        // as the adapter.
        this.activity.collectImageUrls(this.activity.hairImages);
        this.activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void onRequestFailed(Request request, Exception e) {
    }

    @Override
    public void onCodeError(int code, String msg) {
        this.activity.showToast(msg);
    }

    @Override
    public void onSuccess(List<GoodHairBean> t) {
        onGoodHairListLoaded(t);
    }
}
