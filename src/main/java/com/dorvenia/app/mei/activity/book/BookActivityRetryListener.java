/*
 * Retry handler for BookActivity's network callback. It shows the loading state on the status
 * layer, then calls refresh to request the data again.
 */
package com.dorvenia.app.mei.activity.book;

import android.view.View;

class BookActivityRetryListener implements View.OnClickListener {

    final BookActivity.NetworkCallback callback;

    BookActivityRetryListener(BookActivity.NetworkCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        callback.activity.statusLayer.showLoadingDefault();
        callback.activity.refresh();
    }
}
