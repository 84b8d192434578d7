/*
 * Time-slot click handler that only moves the time adapter's selection to the tapped position; it
 * starts no request and changes no other activity state.
 */
package com.dorvenia.app.mei.activity.book;

import android.view.View;
import android.widget.AdapterView;

class BookTimeClickListener implements AdapterView.OnItemClickListener {
    final BookActivity activity;

    BookTimeClickListener(BookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        activity.timeAdapter.setSelectedPosition(position);
    }
}
