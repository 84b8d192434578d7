/*
 * Measures the cache directory with SettingActivity.getFileSize on a background thread. The
 * resulting number goes to a CacheSizeUpdater posted on the activity's handler, which writes it
 * into the views.
 */
package com.dorvenia.app.mei.activity.my;

import java.io.File;

class CacheSizeThread extends Thread {
    private final File cacheDir;
    final SettingActivity owner;

    CacheSizeThread(SettingActivity settingActivity, File cacheDir) {
        owner = settingActivity;
        this.cacheDir = cacheDir;
    }

    @Override
    public void run() {
        final double cacheSize = owner.getFileSize(cacheDir);
        owner.handler.post(new CacheSizeUpdater(this, cacheSize));
    }
}
