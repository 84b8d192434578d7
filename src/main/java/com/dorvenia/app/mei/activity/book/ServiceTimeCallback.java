/*
 * Handles the response listing bookable times for BookBarberActivity. On success it hides the
 * loading and placeholder views and shows the time grid. It then replaces timeSlots with the
 * ServiceTimeBean list Gson parses from the "times" field and clears the selection. A failure
 * shows the activity's load error, and an error code shows a toast; 1400 also clears the stored
 * login.
 */
package com.dorvenia.app.mei.activity.book;

import android.view.View;

import com.dorvenia.app.mei.util.LoginPrefs;
import com.dorvenia.app.mei.follow.UserSession;
import com.squareup.okhttp.Request;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

class ServiceTimeCallback extends BookBarberActivity.BookBarberCallback<String> {

    final BookBarberActivity activity;

    ServiceTimeCallback(BookBarberActivity activity) {
        activity.super();
        this.activity = activity;
    }

    @Override
    public void onCodeError(int code, String message) {
        activity.showToast("getServiceTime onCodeError code：" + code + " + " + message);
        if (code == 1400) {
            LoginPrefs prefs = LoginPrefs.getInstance(activity.getBaseContext());
            prefs.clear(activity.getBaseContext());
            UserSession userSession =  UserSession.getInstance();
            userSession.requireLogin(activity);
        }
    }

    @Override
    public void onFailure(Request request, Exception e) {
        activity.showLoadError();
    }

    @Override
    public void onSuccess(String data) {
        // The views are switched before parsing, so the grid stays visible even if the JSON below
        // fails.
        activity.statusHelper.stopLoading();
        activity.placeholderView.setVisibility(View.GONE);
        activity.timeGridView.setVisibility(View.VISIBLE);
        try {
            activity.timeSlots.clear();
            JSONTokener jsonTokener = new JSONTokener(data);
            JSONObject jsonObject = (JSONObject) jsonTokener.nextValue();
            // A missing "times" field throws JSONException, which is caught and printed, leaving
            // timeSlots cleared and the adapter unchanged.
            String timeJson = jsonObject.getString("times");
            activity.timeSlots = activity.gson.fromJson(timeJson, new ServiceTimeListType(this).getType());
            activity.timeAdapter.setItems(activity.timeSlots);
            // -1 means no slot is selected, so a time picked for an earlier date does not carry
            // over to the new list.
            activity.timeAdapter.setSelectedPosition(-1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
