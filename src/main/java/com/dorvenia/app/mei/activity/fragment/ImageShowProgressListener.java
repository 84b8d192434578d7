/*
 * Progress listener for the image viewer's loads; onProgressUpdate is empty, so the current and
 * total byte counts arrive but are not shown.
 */
package com.dorvenia.app.mei.activity.fragment;

import android.view.View;

import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

class ImageShowProgressListener implements ImageLoadingProgressListener {
    final ImageShowFragment fragment;

    ImageShowProgressListener(ImageShowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressUpdate(String imageUri, View view, int current, int total) {
    }
}
