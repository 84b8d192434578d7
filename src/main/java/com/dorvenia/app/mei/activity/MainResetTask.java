/*
 * Runnable that, when run, sets MainActivity's exitPending flag back to false.
 */
package com.dorvenia.app.mei.activity;

/**
 * Resets the exit-pending flag in MainActivity.
 */
class MainResetTask implements Runnable {
    final MainActivity activity;

    MainResetTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.exitPending = false;
    }
}
