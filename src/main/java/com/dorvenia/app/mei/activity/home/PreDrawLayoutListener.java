/*
 * Waits for the reveal background's next draw pass and unregisters itself so it runs once. It then
 * starts the background from the stored location; returning true lets that frame draw.
 */
package com.dorvenia.app.mei.activity.home;

import android.view.ViewTreeObserver;

class PreDrawLayoutListener implements ViewTreeObserver.OnPreDrawListener {
    final CaptureActivity activity;
    private final int[] location;

    PreDrawLayoutListener(CaptureActivity activity, int[] location) {
        this.activity = activity;
        this.location = location;
    }

    @Override
    public boolean onPreDraw() {
        activity.revealBackground.getViewTreeObserver().removeOnPreDrawListener(this);
        activity.revealBackground.startFromLocation(location);
        return true;
    }
}
