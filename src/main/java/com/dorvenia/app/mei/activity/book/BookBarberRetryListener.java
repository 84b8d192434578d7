/*
 * Retry handler held by a BookBarberActivity callback. A tap reaches the activity through the
 * callback's activity field and reloads the screen.
 */
package com.dorvenia.app.mei.activity.book;

import android.view.View;

class BookBarberRetryListener implements View.OnClickListener {

    final BookBarberActivity.BookBarberCallback callback;

    BookBarberRetryListener(BookBarberActivity.BookBarberCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        callback.activity.reload();
    }
}
