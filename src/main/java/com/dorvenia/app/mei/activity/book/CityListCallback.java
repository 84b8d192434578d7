/*
 * Handles the city-list response for BookChooseAreaActivity. It hides the loading and empty views,
 * then reads the "cityList" field from the top-level JSON object. Gson parses that field into
 * strings, which become both the activity's cities and the adapter's items.
 */
package com.dorvenia.app.mei.activity.book;

import android.view.View;

import com.squareup.okhttp.Request;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

class CityListCallback extends BookChooseAreaActivity.BookChooseAreaCallback<String> {

    final BookChooseAreaActivity activity;

    CityListCallback(BookChooseAreaActivity activity) {
        activity.super();
        this.activity = activity;
    }

    @Override
    public void onFailure(Request request, Exception e) {
    }

    @Override
    public void onCodeError(int code, String message) {
    }

    @Override
    public void onSuccess(String data) {
        activity.statusHelper.stopLoading();
        activity.emptyView.setVisibility(View.GONE);
        // A missing "cityList" field or malformed JSON throws JSONException, which is caught and
        // printed; cities and the adapter then keep their previous contents.
        try {
            JSONTokener jsonTokener = new JSONTokener(data);
            JSONObject jsonObject = (JSONObject) jsonTokener.nextValue();
            String cityJson = jsonObject.getString("cityList");
            // getString returns the field's JSON text, which Gson parses a second time using the
            // List<String> type from CityListType.
            activity.cities = activity.gson.fromJson(cityJson, new CityListType(this).getType());
            activity.cityAdapter.setItems(activity.cities);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
