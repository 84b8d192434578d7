/*
 * Retry handler for the area screen. It puts the status helper back into its default loading view,
 * then asks for the city list again through loadCities.
 */
package com.dorvenia.app.mei.activity.book;

import android.view.View;

class BookChooseAreaRetryListener implements View.OnClickListener {

    final BookChooseAreaActivity.BookChooseAreaCallback callback;

    BookChooseAreaRetryListener(BookChooseAreaActivity.BookChooseAreaCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        callback.activity.statusHelper.showLoadingDefault();
        callback.activity.loadCities();
    }
}
