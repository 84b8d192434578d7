/*
 * Runnable that leaves the splash screen, going to MainActivity when isFirstLaunch is false and to
 * GuideActivity otherwise. Unlike SplashHandler, it puts no extras on either intent.
 */
package com.dorvenia.app.mei.activity;

import android.content.Intent;

import com.dorvenia.app.mei.storage.FirstLoadPrefs;

/**
 * Navigates from SplashActivity to Main or Guide based on the first-launch flag.
 */
class SplashNavigationTask implements Runnable {
    final SplashActivity activity;

    SplashNavigationTask(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isFirstLaunch) {
            Intent intent = new Intent(activity, MainActivity.class);
            activity.startActivity(intent);
            activity.finish();
        } else {
            // Stores the first-load flag as false before the guide opens; of the two branches,
            // only this one writes the flag.
            FirstLoadPrefs.setFirstLoad(activity.getApplicationContext(), false);
            Intent intent = new Intent(activity, GuideActivity.class);
            activity.startActivity(intent);
            activity.finish();
        }
    }
}
