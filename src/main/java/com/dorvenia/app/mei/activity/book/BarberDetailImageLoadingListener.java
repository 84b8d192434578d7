/*
 * Blurs each banner image BarberDetailActivity loads and shows it as the banner background. Only a
 * completed load does anything; the started, failed and cancelled callbacks are empty. The
 * listener holds its activity and writes into that activity's bannerBgView directly, so the view
 * must exist before a load completes.
 */
package com.dorvenia.app.mei.activity.book;

import android.graphics.Bitmap;
import android.view.View;

import com.dorvenia.app.mei.util.FastBlur;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class BarberDetailImageLoadingListener implements ImageLoadingListener {

    final BarberDetailActivity activity;

    BarberDetailImageLoadingListener(BarberDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingStarted(String s, View view) {

    }

    @Override
    public void onLoadingFailed(String s, View view, FailReason failReason) {

    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {

        // Builds a blurred copy of the loaded image for the banner background. Failed or cancelled
        // loads leave the background unchanged.
        Bitmap blurBitmap = FastBlur.blur(bitmap, 10, false);
        // The blurred copy, not the loaded bitmap, goes into the background view.
        activity.bannerBgView.setImageBitmap(blurBitmap);


    }

    @Override
    public void onLoadingCancelled(String s, View view) {

    }

}
