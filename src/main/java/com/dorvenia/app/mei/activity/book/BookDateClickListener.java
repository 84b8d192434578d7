/*
 * Date-row click handler: it first marks the tapped position as selected in the activity's date
 * adapter, then asks the activity to load time slots for that same position.
 */
package com.dorvenia.app.mei.activity.book;

import android.view.View;

import com.dorvenia.app.mei.adapter.book.BookDateAdapter;

class BookDateClickListener implements BookDateAdapter.OnItemClickListener {
    final BookActivity activity;

    BookDateClickListener(BookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        activity.dateAdapter.setSelectedPosition(position);
        activity.loadTimeSlots(position);
    }
}
