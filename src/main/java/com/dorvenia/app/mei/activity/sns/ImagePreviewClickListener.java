/*
 * Opens the image viewer at the post's first image when the preview is tapped. It passes
 * sns.images and sns.smallImg from SnsDetailInfoActivity, with the final flag false.
 */
package com.dorvenia.app.mei.activity.sns;

import android.view.View;

import com.dorvenia.app.mei.util.IntentNavigator;

class ImagePreviewClickListener implements View.OnClickListener
{
    final SnsDetailInfoActivity activity;

    ImagePreviewClickListener(SnsDetailInfoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        IntentNavigator.openImageShow(activity, 0, activity.sns.images, activity.sns.smallImg, false);
    }
}
