/*
 * Forwards a tap on a hair list row to the activity. The row position opens the image viewer at
 * that image.
 */
package com.dorvenia.app.mei.activity.home;

import android.view.View;
import android.widget.AdapterView;

class GoodHairItemClickListener implements AdapterView.OnItemClickListener {
    final GoodHairDetalActivity activity;

    GoodHairItemClickListener(GoodHairDetalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        this.activity.openImageViewer(position);
    }
}
