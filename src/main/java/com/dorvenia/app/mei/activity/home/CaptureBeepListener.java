/*
 * Rewinds a finished MediaPlayer to position 0, so the next start plays the beep from the
 * beginning.
 */
package com.dorvenia.app.mei.activity.home;

import android.media.MediaPlayer;

class CaptureBeepListener implements MediaPlayer.OnCompletionListener {
    final CaptureActivity activity;

    CaptureBeepListener(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        mediaPlayer.seekTo(0);
    }
}
