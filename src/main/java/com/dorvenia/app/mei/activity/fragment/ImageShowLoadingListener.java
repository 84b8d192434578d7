/*
 * Shows the image viewer's loading layout only while an image loads: it appears when loading
 * starts and is hidden again when the load completes, fails or is cancelled.
 */
package com.dorvenia.app.mei.activity.fragment;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class ImageShowLoadingListener implements ImageLoadingListener {
    final ImageShowFragment fragment;

    ImageShowLoadingListener(ImageShowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        // Each of the three ending callbacks hides the layout, so no outcome leaves it on screen.
        fragment.loadingLayout.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        fragment.loadingLayout.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        fragment.loadingLayout.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        fragment.loadingLayout.setVisibility(View.VISIBLE);
    }
}
