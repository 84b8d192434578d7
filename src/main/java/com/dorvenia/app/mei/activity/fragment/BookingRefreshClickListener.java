/*
 * Reloads the booking fragment's shops when the refresh button is clicked, reaching the fragment
 * through the request callback it was given.
 */
package com.dorvenia.app.mei.activity.fragment;

import android.view.View;

/**
 * 刷新按钮点击
 * 
 */
class BookingRefreshClickListener implements View.OnClickListener {
    final BookingFragment.ShopRequestCallback callback;

    BookingRefreshClickListener(BookingFragment.ShopRequestCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        callback.fragment.reloadShops();
    }
}
