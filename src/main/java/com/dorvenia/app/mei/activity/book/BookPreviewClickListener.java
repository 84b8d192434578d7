/*
 * Click handler for the booking preview screen that starts order creation by calling buildOrder.
 * It ignores which view was clicked.
 */
package com.dorvenia.app.mei.activity.book;

import android.view.View;

class BookPreviewClickListener implements View.OnClickListener {

    final BookPreviewActivity activity;

    BookPreviewClickListener(BookPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.buildOrder();
    }
}
