/*
 * Tells the booking fragment's pull-to-refresh list that its refresh is complete when run.
 */
package com.dorvenia.app.mei.activity.fragment;

class BookingUpdateRunnable implements Runnable {
    final BookingFragment fragment;

    BookingUpdateRunnable(BookingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.refreshListView.onRefreshComplete();
    }
}
