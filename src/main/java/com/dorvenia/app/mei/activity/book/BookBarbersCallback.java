package com.dorvenia.app.mei.activity.book;

import android.view.View;

import com.squareup.okhttp.Request;

import java.util.List;

import com.dorvenia.app.mei.follow.UserSession;
import com.dorvenia.app.mei.util.LoginPrefs;

/**
 * Fills the service selection adapter with the received list of entries
 * and shows the content. On error code 1400, clears the stored login state
 * and asks for a new login.
 */
class BookBarbersCallback extends BookActivity.NetworkCallback<List<String>> {
    final BookActivity activity;

    BookBarbersCallback(BookActivity activity) {
        activity.super();
        this.activity = activity;
    }

    @Override
    public void onBusinessError(int errorCode, String errorMessage) {
        // Code 1400 clears the stored login and asks for a new one. Other business errors are
        // ignored.
        if (errorCode == 1400) {
            LoginPrefs.getInstance(activity.getBaseContext()).clear(activity.getBaseContext());
            UserSession.getInstance().requireLogin(activity);
        }
    }

    @Override
    public void onRequestFailed(Request request, Exception e) {
    }

    public void showBarbers(List<String> barbers) {
        // Loading stops and the placeholder hides before the content is shown.
        activity.statusLayer.stopLoading();
        activity.bankBackground.setVisibility(View.GONE);
        activity.rootScroll.setVisibility(View.VISIBLE);
        // Refilled in place, so the adapter always receives the same list object.
        activity.serviceItems.clear();
        for (int i = 0; i < barbers.size(); i++) {
            activity.serviceItems.add(barbers.get(i));
        }
        activity.serviceAdapter.setItems(activity.serviceItems);
    }

    @Override
    public void onSuccess(List<String> result) {
        showBarbers(result);
    }
}
