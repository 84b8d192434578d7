/*
 * Handler for the splash screen that acts only on messages whose what is 0. On first launch it
 * opens GuideActivity, otherwise MainActivity, and then it finishes the splash activity. Both
 * intents carry LoginActivity.KEY_FROM_SPLASH set to true, so the target can tell that the splash
 * opened it. Messages with any other code are ignored.
 */
package com.dorvenia.app.mei.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.dorvenia.app.mei.activity.user.LoginActivity;

/**
 * Handler for SplashActivity that navigates to Guide or Main depending on first load.
 */
class SplashHandler extends Handler {
    final SplashActivity activity;

    SplashHandler(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                if (activity.isFirstLaunch) {
                    Intent guideIntent = new Intent();
                    guideIntent.putExtra(LoginActivity.KEY_FROM_SPLASH, true);
                    guideIntent.setClass(activity, GuideActivity.class);
                    activity.startActivity(guideIntent);
                } else {
                    Intent mainIntent = new Intent();
                    mainIntent.putExtra(LoginActivity.KEY_FROM_SPLASH, true);
                    mainIntent.setClass(activity, MainActivity.class);
                    activity.startActivity(mainIntent);
                }
                // Finishing after startActivity takes the splash off the back stack, so Back does
                // not return to it.
                activity.finish();
                break;
        }
    }
}
