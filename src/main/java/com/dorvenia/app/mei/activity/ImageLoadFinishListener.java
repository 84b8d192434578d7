/*
 * Image-loader listener that, once a first load for a pager page ends, passes the same position,
 * PhotoView and loading layout on to ImageShowActivity.loadFullImage. Start and cancel events have
 * empty bodies, so a cancelled load never reaches loadFullImage.
 */
package com.dorvenia.app.mei.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.RelativeLayout;

import com.dorvenia.app.mei.widget.photoview.PhotoView;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * UniversalImageLoader listener that calls loadFullImage once loading completes or fails.
 */
class ImageLoadFinishListener implements ImageLoadingListener {
    final ImageShowActivity activity;
    private final int position;
    private final PhotoView photoView;
    private final RelativeLayout layout;

    /**
     * Keeps the page's arguments so the end callbacks can pass them on unchanged.
     */
    ImageLoadFinishListener(ImageShowActivity activity, int position,
                            PhotoView photoView, RelativeLayout layout) {
        this.activity = activity;
        this.position = position;
        this.photoView = photoView;
        this.layout = layout;
    }

    @Override
    public void onLoadingCancelled(String s, View view) {
    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        activity.loadFullImage(position, photoView, layout);
    }

    @Override
    public void onLoadingFailed(String s, View view, FailReason failReason) {
        // A failure is handled the same way as success: loadFullImage gets the same arguments
        // either way.
        activity.loadFullImage(position, photoView, layout);
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }
}
