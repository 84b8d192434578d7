/*
 * Handles the daily-picks list response. Each non-empty page is appended to dairyList and handed
 * to dairyAdapter. Code 1003 shows the no-data view on an empty list, or a toast saying nothing
 * more exists, and every code also passes to handleErrorCode. A network failure switches to the
 * retry view.
 */
package com.dorvenia.app.mei.activity.my.collect;

import android.view.View;

import com.dorvenia.app.mei.entity.CollectionsDairyBean;
import com.dorvenia.app.mei.util.LogUtil;
import com.squareup.okhttp.Request;

import java.util.List;

class DairyListCallback extends MyCollectionDetailActivity.NetworkCallback<List<CollectionsDairyBean>> {
	final MyCollectionDetailActivity activity;

	DairyListCallback(MyCollectionDetailActivity activity) {
		activity.super();
		this.activity = activity;
	}

	@Override
	public void onCodeError(int errCode, String errMsg) {
		LogUtil.info("wplog", "initBarberData() onCodeError code:" + errCode + " + msg:" + errMsg);

		// 无数据
		if (errCode == 1003) {
			if (activity.dairyList.size() == 0) {
				activity.statusView.showNoData("没有收藏数据！");
			} else {
				activity.showToast("没有更多的啦~~~");
			}
		}
		activity.handleErrorCode(errCode);
	}

	@Override
	public void onNetworkError(Request request, Exception e) {
		activity.showLoadError();
	}

	@Override
	public void onResponse(List<CollectionsDairyBean> response) {
		LogUtil.info("wplog", "initBarberData() onResponse response:" + response);
		activity.listView.setVisibility(View.VISIBLE);

		if ((response != null) && (response.size() > 0)) {
			activity.dairyList.addAll(response);
			activity.dairyAdapter.setItems(activity.dairyList);
		}

		// This runs after any append, so only a load that never produced an item shows the no-data
		// view.
		if (activity.dairyList.size() == 0) {
			activity.statusView.showNoData("没有收藏数据！");
		}
	}
}
