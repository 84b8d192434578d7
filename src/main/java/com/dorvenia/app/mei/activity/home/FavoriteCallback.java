/*
 * Handles the reply to a favorite toggle on the diary detail screen. On success it flips the
 * activity's collected flag and redraws the collect state.
 */
package com.dorvenia.app.mei.activity.home;

import android.app.Activity;

import com.dorvenia.app.mei.net.callback.HttpCallback;

class FavoriteCallback extends HttpCallback<String> {
    final DairyDetailActivity activity;

    FavoriteCallback(DairyDetailActivity activity, Activity hostActivity) {
        super(hostActivity);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Cleared in onFinish, so the flag resets after success and failure alike.
        activity.isCollecting = false;
        if (activity.waitDialog != null) {
            activity.waitDialog.dismiss();
        }
    }

    @Override
    public void onSuccess(String response) {
        if (activity.isCollected) {
            activity.isCollected = false;
        } else {
            activity.isCollected = true;
        }
        activity.updateCollectState();
    }
}
