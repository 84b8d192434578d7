/*
 * Handles the response to the barber's service request. On success it copies the list into the
 * activity's serviceNames and gives that list to the service adapter. On error it shows a toast,
 * and code 1400 also clears the saved login.
 */
package com.dorvenia.app.mei.activity.book;

import com.dorvenia.app.mei.util.LoginPrefs;
import com.dorvenia.app.mei.follow.UserSession;
import com.squareup.okhttp.Request;

import java.util.List;

/**
 * Receives the barber's service names (List<String>) and shows them.
 */
class BookBarberServiceCallback extends BookBarberActivity.BookBarberCallback<List<String>> {

    final BookBarberActivity activity;

    BookBarberServiceCallback(BookBarberActivity activity) {
        // BookBarberCallback is an inner class of BookBarberActivity, so its superclass
        // constructor must be bound to an enclosing activity instance.
        activity.super();
        this.activity = activity;
    }

    @Override
    public void onFailure(Request request, Exception e) {

    }

    @Override
    public void onCodeError(int code, String message) {
        activity.showToast("获取服务 onCodeError code：" + code + " + " + message);
        // Code 1400 is the only code that clears the saved login prefs and sends the user to log
        // in; every other code only shows the toast above.
        if (code == 1400) {
            LoginPrefs prefs = LoginPrefs.getInstance(activity.getBaseContext());
            prefs.clear(activity.getBaseContext());
            UserSession userSession =  UserSession.getInstance();
            userSession.requireLogin(activity);
        }
    }

    @Override
    public void onSuccess(List<String> data) {
        bindServices(data);
    }

    public void bindServices(List<String> services) {
        // Clearing first means each response replaces the previous names instead of being
        // appended, for example a second response of two names leaves exactly two.
        activity.serviceNames.clear();
        for (int i = 0; i < services.size(); i++) {
            activity.serviceNames.add(services.get(i));
        }
        activity.serviceAdapter.setItems(activity.serviceNames);
    }
}
