/*
 * Receives one page of collected barbers, appends it to barberList and refreshes barberAdapter,
 * with the stored default barber marked as selected. Code 1003 means there is no more data: an
 * empty list shows the no-data view, and a list that already has items shows a toast instead.
 * Every code also goes to handleErrorCode, and a network failure hides the list behind the retry
 * view.
 */
package com.dorvenia.app.mei.activity.my.collect;

import android.view.View;

import com.dorvenia.app.mei.entity.CollectionsBarberBean;
import com.dorvenia.app.mei.util.LogUtil;
import com.squareup.okhttp.Request;

import java.util.List;

class BarberListCallback extends MyCollectionDetailActivity.NetworkCallback<List<CollectionsBarberBean>> {
	final MyCollectionDetailActivity activity;

	BarberListCallback(MyCollectionDetailActivity activity) {
		activity.super();
		this.activity = activity;
	}

	@Override
	public void onCodeError(int errCode, String errMsg) {
		// 无数据
		if (errCode == 1003) {
			if (activity.barberList.size() == 0) {
				activity.statusView.showNoData("没有收藏数据！");
			} else {
				activity.showToast("没有更多的啦~~~");
			}
		}
		activity.handleErrorCode(errCode);
		LogUtil.info("wplog", "initBarberData() onCodeError code:" + errCode + " + msg:" + errMsg);
	}

	@Override
	public void onNetworkError(Request request, Exception e) {
		activity.showLoadError();
	}

	@Override
	public void onResponse(List<CollectionsBarberBean> response) {
		LogUtil.info("wplog", "initBarberData() onResponse response:" + response);

		activity.listView.setVisibility(View.VISIBLE);

		if ((response != null) && (response.size() > 0)) {
			activity.barberList.addAll(response);
			activity.barberAdapter.setItems(activity.barberList);
			if (activity.favoriteBarberId != null) {
				activity.barberAdapter.setSelectedBarberId(activity.favoriteBarberId);
			}
		}

		// This check runs after the append. A first page that is null or empty shows the no-data
		// view, but an empty later page leaves the earlier rows in place.
		if (activity.barberList.size() == 0) {
			activity.statusView.showNoData("没有收藏数据！");
		}
	}
}
