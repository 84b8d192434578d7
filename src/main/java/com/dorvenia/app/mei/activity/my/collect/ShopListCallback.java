/*
 * Handles the shop list response. Each non-empty page is appended to shopList and pushed to
 * shopAdapter. Code 1003 shows the no-data view when no shop is loaded, or a toast otherwise, and
 * all codes also reach handleErrorCode. A network failure is logged and the list is replaced by
 * the retry view.
 */
package com.dorvenia.app.mei.activity.my.collect;

import android.view.View;

import com.dorvenia.app.mei.entity.CollectionsShopBean;
import com.dorvenia.app.mei.util.LogUtil;
import com.squareup.okhttp.Request;

import java.util.List;

class ShopListCallback extends MyCollectionDetailActivity.NetworkCallback<List<CollectionsShopBean>> {
	final MyCollectionDetailActivity activity;

	ShopListCallback(MyCollectionDetailActivity activity) {
		activity.super();
		this.activity = activity;
	}

	@Override
	public void onCodeError(int errCode, String errMsg) {
		// 无数据
		if (errCode == 1003) {
			if (activity.shopList.size() == 0) {
				activity.statusView.showNoData("没有收藏数据！");
			}
			else {
				activity.showToast("没有更多的啦~~~");
			}
		}
		activity.handleErrorCode(errCode);
		LogUtil.info("wplog", "initShopData() onCodeError code:" + errCode + " + msg:" + errMsg);
	}

	@Override
	public void onNetworkError(Request request, Exception e) {
		LogUtil.info("wplog", "initShopData() onNetworkError:" + e);
		activity.showLoadError();
	}

	@Override
	public void onResponse(List<CollectionsShopBean> response) {
		activity.listView.setVisibility(View.VISIBLE);

		if ((response != null) && (response.size() > 0)) {
			LogUtil.info("wplog", "initShopData() response.size():" + response.size());
			activity.shopList.addAll(response);
			activity.shopAdapter.setItems(activity.shopList);
		}

		// This runs after the append, so it only triggers when no shop has been loaded at all.
		if (activity.shopList.size() == 0) {
			activity.statusView.showNoData("没有收藏数据！");
		}
	}
}
