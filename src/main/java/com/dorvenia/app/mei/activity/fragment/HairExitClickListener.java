/*
 * Requests the barber detail on click, with a toast instead for clicks within 2000 ms of the last
 * accepted one.
 */
package com.dorvenia.app.mei.activity.fragment;

import android.view.View;

class HairExitClickListener implements View.OnClickListener {
    long lastClickTime = 0;
    final HairFragment fragment;

    HairExitClickListener(HairFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // e.g. accepted at t=0, a click at 1500 ms only toasts, one at 2500 ms requests again and
        // resets the time.
        if (System.currentTimeMillis() - lastClickTime <= 2000) {
            fragment.showToast("点那么快干嘛");
        } else {
            fragment.requestBarberDetail();
            this.lastClickTime = System.currentTimeMillis();
        }
    }
}
