/*
 * Service-list click handler: it switches the activity's service adapter into selecting mode
 * before it records the tapped position as the adapter's selection.
 */
package com.dorvenia.app.mei.activity.book;

import android.view.View;
import android.widget.AdapterView;

class BookServiceItemClickListener implements AdapterView.OnItemClickListener {
    final BookActivity activity;

    BookServiceItemClickListener(BookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        activity.serviceAdapter.setSelecting(true);
        activity.serviceAdapter.setSelectedPosition(position);
    }
}
