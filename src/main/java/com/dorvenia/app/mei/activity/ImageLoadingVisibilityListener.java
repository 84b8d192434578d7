/*
 * Listener passed to the image loader that shows or hides one loading layout for each load. Each
 * callback that ends a load hides the layout, so however a load finishes, the indicator does not
 * stay on screen.
 */
package com.dorvenia.app.mei.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * UniversalImageLoader listener that toggles loading indicator visibility:
 * visible when loading starts, gone when it completes, fails or is cancelled.
 */
class ImageLoadingVisibilityListener implements ImageLoadingListener {
    final ImageShowActivity activity;
    private final RelativeLayout layout;

    ImageLoadingVisibilityListener(ImageShowActivity activity, RelativeLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        // GONE rather than INVISIBLE, so the hidden layout takes up no room in its parent.
        layout.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        layout.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        layout.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        layout.setVisibility(View.VISIBLE);
    }
}
