/*
 * Deletes the cache directory on its own thread using SettingActivity.deleteRecursively. It then
 * posts a CacheClearDoneRunnable to the activity's handler, so the views are touched only after
 * deletion returns.
 */
package com.dorvenia.app.mei.activity.my;

import java.io.File;

class CacheClearThread extends Thread {
    private final File cacheDir;
    final SettingActivity owner;


    CacheClearThread(SettingActivity settingActivity, File cacheDir) {
        owner = settingActivity;
        this.cacheDir = cacheDir;
    }

    @Override
    public void run() {
        owner.deleteRecursively(cacheDir);
        // The view updates run on the handler's thread, not on this worker thread.
        owner.handler.post(new CacheClearDoneRunnable(this));
    }
}
