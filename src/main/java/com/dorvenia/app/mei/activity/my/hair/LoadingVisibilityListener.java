/*
 * Ties a loading overlay's visibility to one image load: the layout is shown when loading starts
 * and hidden on each ending, whether complete, failed or cancelled.
 */
package com.dorvenia.app.mei.activity.my.hair;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class LoadingVisibilityListener implements ImageLoadingListener {

    final ImageShowAndDoActivity activity;
    /**
     * The layout this listener toggles, fixed at construction.
     */
    private final RelativeLayout layout;

    LoadingVisibilityListener(ImageShowAndDoActivity activity, RelativeLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public void onLoadingStarted(String s, View view) {
        layout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadingFailed(String s, View view, FailReason failReason) {
        // It is hidden on failure too, so the indicator does not stay on screen after an error.
        layout.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        layout.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingCancelled(String s, View view) {
        layout.setVisibility(View.GONE);
    }
}
