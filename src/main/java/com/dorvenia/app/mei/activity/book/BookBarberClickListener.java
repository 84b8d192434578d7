/*
 * Click handler that makes BookBarberActivity reload. The clicked view is ignored, so every view
 * it is set on triggers the same reload.
 */
package com.dorvenia.app.mei.activity.book;

import android.view.View;

class BookBarberClickListener implements View.OnClickListener {

    final BookBarberActivity activity;

    BookBarberClickListener(BookBarberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.reload();
    }
}
