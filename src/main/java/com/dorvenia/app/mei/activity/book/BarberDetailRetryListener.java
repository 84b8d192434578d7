/*
 * Retry click for a barber detail load: puts the status view into its loading state first, then
 * restarts the fetch through the callback's owning activity.
 */
package com.dorvenia.app.mei.activity.book;

import android.view.View;

class BarberDetailRetryListener implements View.OnClickListener {

    final BarberDetailActivity.NetworkErrorCallback callback;

    BarberDetailRetryListener(BarberDetailActivity.NetworkErrorCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        callback.activity.statusView.showLoading();
        callback.activity.loadBarberDetail();
    }
}
