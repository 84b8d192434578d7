/*
 * Item click handler for a BookBarberActivity list. It moves the time adapter's selection to the
 * tapped position; the adapter view, clicked view and row id are unused.
 */
package com.dorvenia.app.mei.activity.book;

import android.view.View;
import android.widget.AdapterView;

class BookBarberItemClickListener implements AdapterView.OnItemClickListener {

    final BookBarberActivity activity;

    BookBarberItemClickListener(BookBarberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.timeAdapter.setSelectedPosition(position);
    }
}
