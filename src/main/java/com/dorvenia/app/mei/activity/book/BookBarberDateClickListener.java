/*
 * Handles a tap on a date in the booking date list. It marks the date as changed, highlights the
 * tapped position in the date adapter, and then loads the time slots for that position.
 */
package com.dorvenia.app.mei.activity.book;

import android.view.View;

import com.dorvenia.app.mei.adapter.book.BookDateAdapter;

class BookBarberDateClickListener implements BookDateAdapter.OnItemClickListener {

    final BookBarberActivity activity;

    BookBarberDateClickListener(BookBarberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int pos) {
        activity.dateChanged = true;
        activity.dateAdapter.setSelectedPosition(pos);
        activity.loadTimeSlots(pos);
    }
}
