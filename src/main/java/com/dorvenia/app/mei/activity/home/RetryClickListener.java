/*
 * Retry handler for the failed diary detail load. It starts the load again on the callback's
 * activity.
 */
package com.dorvenia.app.mei.activity.home;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final DairyDetailLoadCallback callback;

    RetryClickListener(DairyDetailLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        this.callback.activity.loadDairyDetail();
    }
}
