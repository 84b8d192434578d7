/*
 * Runnable that pushes the activity's current barbers list into its adapter, replacing the shown
 * items when it runs.
 */
package com.dorvenia.app.mei.activity.book;

class BarberListRefreshRunnable implements Runnable {

    final BarberListActivity activity;

    BarberListRefreshRunnable(BarberListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.adapter.setItems(activity.barbers);
    }

}
