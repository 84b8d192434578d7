/*
 * Opens the image viewer at the tapped position over the barber's work display list; a null or
 * empty list opens nothing.
 */
package com.dorvenia.app.mei.activity.book;

import android.view.View;

import com.dorvenia.app.mei.adapter.book.BarberWorkDisplayAdapter;
import com.dorvenia.app.mei.util.IntentNavigator;

import java.util.ArrayList;

class BarberWorkItemClickListener implements BarberWorkDisplayAdapter.OnItemClickListener {

    final BarberDetailActivity activity;

    BarberWorkItemClickListener(BarberDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        if (activity.workDisplayList == null || activity.workDisplayList.size() < 1) return;
        // The raw ArrayList cast requires workDisplayList to be an ArrayList at runtime.
        IntentNavigator.openImageShow(activity, position, (ArrayList) activity.workDisplayList, null, false);
    }

}
