/*
 * Back button handler that closes BookChooseAreaActivity without setting a result itself.
 */
package com.dorvenia.app.mei.activity.book;

import android.view.View;

class BookChooseAreaBackListener implements View.OnClickListener {

    final BookChooseAreaActivity activity;

    BookChooseAreaBackListener(BookChooseAreaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
