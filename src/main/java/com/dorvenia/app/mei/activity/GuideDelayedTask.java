/*
 * Runnable that, when run, calls gotoLogin on the GuideActivity it was built with.
 */
package com.dorvenia.app.mei.activity;

/**
 * Runnable that calls GuideActivity#gotoLogin().
 */
class GuideDelayedTask implements Runnable {
    final GuideActivity activity;

    GuideDelayedTask(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.gotoLogin();
    }
}
