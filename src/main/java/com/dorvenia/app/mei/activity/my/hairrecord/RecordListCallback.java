/*
 * Handles each response of the record-list request: it parses the JSON into beans, replaces or
 * extends the activity's records, and shows an empty-state message or a toast for code errors.
 */
package com.dorvenia.app.mei.activity.my.hairrecord;

import com.dorvenia.app.mei.entity.HairRecordBean;
import com.dorvenia.app.mei.follow.UserSession;
import com.dorvenia.app.mei.util.LoginPrefs;
import com.squareup.okhttp.Request;

import java.util.List;

class RecordListCallback extends HairRecordActivity.HttpCallback<String> {

	final HairRecordActivity activity;
	
	RecordListCallback(HairRecordActivity a) {
		// A qualified superclass constructor call binds the inner HttpCallback to this activity,
		// whose state view and list its inherited handlers use.
		a.super();
		activity = a;
	}

	@Override
	public void onError(Request request, Exception e) {
		
	}

	@Override
	public void onCodeError(int code, String msg) {
		// Code 1003 means nothing more to load. With no records this shows the empty view;
		// otherwise it only shows a toast.
		if (1003 == code) {
			// no more data
			if (activity.records.size() == 0) {
				activity.stateView.showNoData("暂时没有美发记录");
			}else
				activity.showToast("没有更多的啦~~~");
		}
		// Code 1400 clears the stored login data and asks for login again.
		if (1400 == code) {
			LoginPrefs.getInstance(activity.getBaseContext()).clear(activity.getBaseContext());
			UserSession.getInstance().requireLogin(activity);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(String result) {
		// Set by pull-down refresh and cleared by load-more, so a refresh replaces the list and a
		// next page extends it.
		if (activity.refreshing) {
			activity.records.clear();
		}
		List<HairRecordBean> data = (List<HairRecordBean>) activity.gson.fromJson(result, new RecordListTypeToken(this).getType());
		if (data.size() > 0) {
			activity.records.addAll(data);
		}
		// An empty result after a refresh still notifies the adapter alongside the empty view.
		if (activity.records.size() == 0) {
        	activity.stateView.showNoData("快来记录你的新发型吧");
        	activity.adapter.notifyDataSetChanged();
        }else {
        	activity.adapter.setItems(activity.records);
        }
	}
	
}
