/*
 * Item click handler in BookBarberActivity. It switches the service adapter into selecting mode
 * before setting the tapped position as its selection.
 */
package com.dorvenia.app.mei.activity.book;

import android.view.View;
import android.widget.AdapterView;

class BookBarberTimeClickListener implements AdapterView.OnItemClickListener {

    final BookBarberActivity activity;

    BookBarberTimeClickListener(BookBarberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.serviceAdapter.setSelecting(true);
        activity.serviceAdapter.setSelectedPosition(position);
    }
}
