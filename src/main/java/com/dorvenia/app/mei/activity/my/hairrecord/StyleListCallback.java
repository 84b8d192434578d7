/*
 * Fills the style-choice screen with the items of the list response, or shows an empty message
 * when there are none.
 */
package com.dorvenia.app.mei.activity.my.hairrecord;

import com.dorvenia.app.mei.entity.CollectionsBarberBean;
import com.dorvenia.app.mei.follow.UserSession;
import com.dorvenia.app.mei.util.LogUtil;
import com.dorvenia.app.mei.util.LoginPrefs;
import com.squareup.okhttp.Request;

import java.util.List;

class StyleListCallback extends ChooseStlyelistActivity.ListLoadingCallback<List<CollectionsBarberBean>> {

	final ChooseStlyelistActivity activity;
	
	StyleListCallback(ChooseStlyelistActivity a) {
		// A qualified constructor call is needed because ListLoadingCallback is an inner class of
		// ChooseStlyelistActivity.
		a.super();
		activity = a;
	}

	@Override
	public void onError(Request request, Exception e) {
		
	}
	
	@Override
	public void onCodeError(int code, String msg) {
		LogUtil.info("wplog", "ChooseStlyelistActivity onCodeError code:" + code + " + msg:" + msg);
		// Code 1400 clears the stored login data and asks for login again; every code error is
		// logged first.
		if (1400 == code) {
			LoginPrefs.getInstance(activity.getBaseContext()).clear(activity.getBaseContext());
			UserSession.getInstance().requireLogin(activity);
		}
	}

	@Override
	public void onSuccess(List<CollectionsBarberBean> result) {
		showBarbers((List<CollectionsBarberBean>) result);
	}
	
	public void showBarbers(List<CollectionsBarberBean> items) {
		LogUtil.info("wplog", "initData() onResponse response.size():" + items.size());
		// Only a non-empty list replaces the adapter items. An empty list shows the no-data
		// message and leaves the adapter as it was.
		if (items.size() > 0) {
			activity.adapter.setItems(items);
		}else
			activity.loadingView.showNoData("暂时还没有收藏");
	}
	
}
