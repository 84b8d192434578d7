/*
 * Progress listener for the image loader that keeps a reference to ImageShowActivity but has an
 * empty onProgressUpdate, so no loading progress is reported anywhere.
 */
package com.dorvenia.app.mei.activity;

import android.view.View;

import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

/**
 * No-op progress listener for UniversalImageLoader on ImageShowActivity.
 */
class ImageLoadProgressListener implements ImageLoadingProgressListener {
    final ImageShowActivity activity;

    ImageLoadProgressListener(ImageShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressUpdate(String imageUri, View view, int current, int total) {
    }
}
