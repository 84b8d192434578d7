/*
 * Receives the order-detail response for OrderDetailActivity. onSuccess stores a non-null order on
 * the activity. onFinish then clears the busy flag, stops the loading view, and either shows the
 * no-data view or lays out the order.
 */
package com.dorvenia.app.mei.activity.my.order;

import android.app.Activity;

import com.dorvenia.app.mei.entity.MyOrderBean;
import com.dorvenia.app.mei.net.callback.HttpCallback;

class OrderDetailLoadCallback extends HttpCallback<MyOrderBean> {

	final OrderDetailActivity activity;
	
	OrderDetailLoadCallback(OrderDetailActivity activity, Activity ctx) {
		super(ctx);
		this.activity = activity;
	}

	public void applyOrder(MyOrderBean order) {
		if (order != null) {
			activity.order = order;
		}
	}

	@Override
	public void onFinish() {
		super.onFinish();
		activity.loading = false;
		activity.loadingView.stopLoading();
		if (activity.order == null) {
			activity.loadingView.showNoData("无数据");
		} else {
			activity.applyOrderStatus();
		}
	}

	@Override
	public void onSuccess(MyOrderBean t) {
		MyOrderBean bean = (MyOrderBean) t;
		applyOrder(bean);
	}
}
