/*
 * Handles the time-slot reply for a picked date. It reads the "times" field of the JSON object,
 * turns it into ServiceTimeBean objects with the dialog's Gson and hands them to onTimesLoaded.
 * Failures and error codes are only logged.
 */
package com.dorvenia.app.mei.view;

import com.dorvenia.app.mei.entity.ServiceTimeBean;
import com.dorvenia.app.mei.util.LogUtil;
import com.squareup.okhttp.Request;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

class TimeFetchCallback extends FastBookDialog.LoadingCallback<String> {
	final FastBookDialog owner;

	TimeFetchCallback(FastBookDialog hostView) {
		hostView.super();
		owner = hostView;
	}

	@Override
	public void onSuccess(String data) {
		try {
			JSONTokener jsonParser = new JSONTokener(data);
			JSONObject person = (JSONObject) jsonParser.nextValue();

			String timesData = person.getString("times");
			List<ServiceTimeBean> list = owner.gson.fromJson(timesData, new ServiceTimeListToken(this)
					.getType());
			owner.onTimesLoaded(list);

		} catch (JSONException ex) {
			// On a parse error the time wheel keeps its previous items.
			ex.printStackTrace();
		}
	}

	@Override
	public void onFailure(Request request, Exception exception) {
		LogUtil.info("wplog", "onError Time:");
	}

	@Override
	public void onCodeError(int code, String msg) {
		LogUtil.info("wplog", "Time code:" + code + " + msg:" + msg);
	}
}
