/*
 * Watches an image load on SnsDetailInfoActivity. If the load fails, it loads the post's first
 * image URL into the same ImageView with the default display options. The start, complete and
 * cancel hooks do nothing.
 */
package com.dorvenia.app.mei.activity.sns;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.dorvenia.app.mei.api.ApiUrls;
import com.dorvenia.app.mei.util.ImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class ImageFallbackListener implements ImageLoadingListener
{
    final SnsDetailInfoActivity activity;
    private final ImageView imageView;

    ImageFallbackListener(SnsDetailInfoActivity activity, ImageView imageView)
    {
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view)
    {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason reason)
    {
        // The fallback load gets a null listener, so a second failure does not come back here. An
        // empty images list makes get(0) throw.
        ImageLoader.getInstance().displayImage(ApiUrls.buildUrl(activity.sns.images.get(0)), imageView,
                ImageOptions.getDisplayOptions(), null);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
    {
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view)
    {
    }
}
