/*
 * Handles the time-slot reply: the JSON object's "times" string is deserialized with Gson into the
 * activity's slot list and handed to the time adapter. A transport failure makes the activity
 * retry its load.
 */
package com.dorvenia.app.mei.activity.book;

import com.squareup.okhttp.Request;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import com.dorvenia.app.mei.follow.UserSession;
import com.dorvenia.app.mei.util.LoginPrefs;

/**
 * Parses the available booking time slots and hands them to the time
 * adapter. On error code 1400, clears the stored login state and asks for
 * a new login.
 */
class BookTimesCallback extends BookActivity.NetworkCallback<String> {
    final BookActivity activity;

    BookTimesCallback(BookActivity activity) {
        activity.super();
        this.activity = activity;
    }

    @Override
    public void onBusinessError(int errorCode, String errorMessage) {
        if (errorCode == 1400) {
            LoginPrefs.getInstance(activity.getBaseContext()).clear(activity.getBaseContext());
            UserSession.getInstance().requireLogin(activity);
        }
    }

    @Override
    public void onRequestFailed(Request request, Exception e) {
        activity.retryLoad();
    }

    @Override
    public void onSuccess(String resultValue) {
        try {
            // The list is cleared before parsing, so if parsing throws, the catch block hands the
            // adapter an empty list rather than the slots of the previously chosen date.
            activity.timeSlots.clear();
            // nextValue must yield a JSONObject; any other JSON value throws ClassCastException,
            // which the catch below handles like a parse error.
            String timesJson = ((JSONObject) new JSONTokener(resultValue).nextValue()).getString("times");
            activity.timeSlots = activity.gson.fromJson(timesJson,
                    new BookTimesTypeToken(this).getType());
            activity.timeAdapter.setItems(activity.timeSlots);
            // The selection is reset to -1 after every reply, so no slot stays highlighted from an
            // earlier list.
            activity.timeAdapter.setSelectedPosition(-1);
        } catch (Exception e) {
            e.printStackTrace();
            activity.timeAdapter.setItems(activity.timeSlots);
            activity.timeAdapter.setSelectedPosition(-1);
        }
    }
}
