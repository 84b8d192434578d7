/*
 * Forwards a collect tap from a barber list row to the activity's toggleCollect, passing the row's
 * adapter position unchanged.
 */
package com.dorvenia.app.mei.activity.book;

import com.dorvenia.app.mei.adapter.book.BarbersAdapter;

class BarberAdapterListener implements BarbersAdapter.CollectClickListener {

    final BarberListActivity activity;

    BarberAdapterListener(BarberListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCollectClick(int position) {
        activity.toggleCollect(position);
    }

}
