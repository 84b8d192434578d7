/*
 * Click handler that tells the booking result activity to reload, with no other effect.
 */
package com.dorvenia.app.mei.activity.book;

import android.view.View;

class BookResultClickListener implements View.OnClickListener {

    final BookResultActivity activity;

    BookResultClickListener(BookResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.reload();
    }

}
