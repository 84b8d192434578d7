/*
 * Click listener that closes the worklist screen by calling finish() on the activity it was built
 * with, whatever view was clicked.
 */
package com.dorvenia.app.mei.activity.book;

import android.view.View;

/** Finishes the worklist activity when clicked */
class BarberWorklistCloseListener implements View.OnClickListener {
    final BarberWorklistActivity activity;

    BarberWorklistCloseListener(BarberWorklistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
