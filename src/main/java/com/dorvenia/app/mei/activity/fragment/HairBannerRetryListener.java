/*
 * Backs the retry prompt shown by HairBannerCallback.onFinish; a click calls the hair fragment's
 * loadInitialData.
 */
package com.dorvenia.app.mei.activity.fragment;

import android.view.View;

class HairBannerRetryListener implements View.OnClickListener {
    final HairBannerCallback callback;

    HairBannerRetryListener(HairBannerCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        callback.fragment.loadInitialData();
    }
}
