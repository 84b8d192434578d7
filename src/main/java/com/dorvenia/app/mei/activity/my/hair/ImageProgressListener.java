/*
 * Progress listener for image loading that holds its activity but ignores every progress update,
 * so no percentage is shown while an image loads.
 */
package com.dorvenia.app.mei.activity.my.hair;

import android.view.View;

import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

class ImageProgressListener implements ImageLoadingProgressListener {

    final ImageShowAndDoActivity activity;

    ImageProgressListener(ImageShowAndDoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressUpdate(String imageUri, View view, int current, int total) {
    }
}
