/*
 * Listens to an image load and, once the bitmap arrives, puts a blurred version of it into the
 * BookBarberActivity banner. The start, failure and cancel callbacks are empty, so a failed or
 * cancelled load leaves the banner unchanged.
 */
package com.dorvenia.app.mei.activity.book;

import android.graphics.Bitmap;
import android.view.View;

import com.dorvenia.app.mei.util.FastBlur;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class BarberImageLoadingListener implements ImageLoadingListener {

    final BookBarberActivity activity;

    BarberImageLoadingListener(BookBarberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) { }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) { }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // The banner gets the bitmap that FastBlur returns, not loadedImage itself.
        Bitmap newImage = FastBlur.blur(loadedImage, 10, false);
        activity.bannerImage.setImageBitmap(newImage);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) { }
}
