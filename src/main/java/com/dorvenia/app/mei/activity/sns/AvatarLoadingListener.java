/*
 * Turns a finished image load into a blurred background for the personal center: the image loader
 * calls onLoadingComplete with the bitmap, which is blurred by FastBlur and placed in the
 * activity's userBgView. The start, failure and cancel callbacks do nothing, so a failed load
 * leaves the background as it was.
 */
package com.dorvenia.app.mei.activity.sns;

import android.graphics.Bitmap;
import android.view.View;

import com.dorvenia.app.mei.util.FastBlur;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class AvatarLoadingListener implements ImageLoadingListener
{
    final PersonalCenterActivity activity;

    AvatarLoadingListener(PersonalCenterActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view)
    {

    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason)
    {

    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
    {
        Bitmap bitmap = FastBlur.blur(loadedImage, 10, false);
        activity.userBgView.setImageBitmap(bitmap);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view)
    {

    }

}
