/*
 * Backs the error view that BookingShopCallback.onFailure shows.
 */
package com.dorvenia.app.mei.activity.fragment;

import android.view.View;

class BookingRetryClickListener implements View.OnClickListener {
    final BookingShopCallback callback;

    BookingRetryClickListener(BookingShopCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        // Calls requestShops, not reloadShops as the refresh button does.
        callback.fragment.requestShops();
    }
}
