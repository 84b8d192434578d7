package com.dorvenia.app.mei.activity.book;

import android.view.View;
import android.widget.AdapterView;

import com.dorvenia.app.mei.util.IntentNavigator;

import java.util.ArrayList;

/** Shows the worklist entries starting from the tapped position */
class BarberWorklistItemListener implements AdapterView.OnItemClickListener {
    final BarberWorklistActivity activity;

    BarberWorklistItemListener(BarberWorklistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The tapped position is the start index into the whole worklist. The cast requires
        // workDisplays to be an ArrayList at runtime.
        IntentNavigator.openImageShow(activity, position, (ArrayList) activity.workDisplays, null, false);
    }
}
