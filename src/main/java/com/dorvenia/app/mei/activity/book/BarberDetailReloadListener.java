/*
 * Click handler that asks the barber detail activity to fetch its detail again, with no view or
 * state change of its own.
 */
package com.dorvenia.app.mei.activity.book;

import android.view.View;

class BarberDetailReloadListener implements View.OnClickListener {

    final BarberDetailActivity activity;

    BarberDetailReloadListener(BarberDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadBarberDetail();
    }

}
