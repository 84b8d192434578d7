/*
 * Second step of the fast-booking chain: parses the service times from the response and opens a
 * FastBookDialog with the barber's head image, name and position, the image URLs loaded before,
 * the times, and code, extra and kind. Error 1400 clears the saved login and asks the user to log
 * in; other errors and network failures are only logged.
 */
package com.dorvenia.app.mei.activity.fragment;

import com.dorvenia.app.mei.activity.BaseActivity;
import com.dorvenia.app.mei.follow.UserSession;
import com.dorvenia.app.mei.util.LogUtil;
import com.dorvenia.app.mei.util.LoginPrefs;
import com.dorvenia.app.mei.view.FastBookDialog;
import com.squareup.okhttp.Request;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

class HairTimeCallback extends HairFragment.LoadingCallback<String> {
    final HairFragment fragment;
    private final String code;
    private final String extra;
    private final String kind;

    HairTimeCallback(HairFragment fragment, String code, String extra, String kind) {
        fragment.super();
        this.fragment = fragment;
        this.code = code;
        this.extra = extra;
        this.kind = kind;
    }

    @Override
    public void onError(int errorCode, String msg) {
        LogUtil.info("wplog", "Time code:" + errorCode + " + msg:" + msg);
        if (errorCode == 1400) {
            LoginPrefs.getInstance(fragment.getActivity()).clear(fragment.getActivity());
            UserSession.getInstance().requireLogin((BaseActivity) fragment.getActivity());
        }
    }

    @Override
    public void onFailure(Request request, Exception e) {
        LogUtil.info("wplog", "onError Time:");
    }

    @Override
    public void onSuccess(String data) {
        // Empties the old list first; Gson then assigns a new list, so if parsing fails the old
        // list object stays empty.
        fragment.serviceTimes.clear();
        JSONObject result;
        try {
            result = (JSONObject) new JSONTokener(data).nextValue();
            String timeJson = result.getString("times");
            // The "times" value is read as text and Gson turns it into a list of ServiceTimeBean
            // via ServiceTimeTypeToken.
            fragment.serviceTimes = fragment.gson.fromJson(timeJson, new ServiceTimeTypeToken(this).getType());
            new FastBookDialog(fragment.getActivity(), fragment.rootView, fragment.barberHeadImage, fragment.barberName,
                    fragment.barberPosition, fragment.hairImageUrls, fragment.serviceTimes, code, extra, kind).show();
        } catch (JSONException e) {
            // A JSONException, such as a missing "times" key, is only printed and no dialog opens.
            e.printStackTrace();
        }
    }
}
