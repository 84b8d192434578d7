package com.dorvenia.app.mei.activity.sns;

import android.view.View;

/**
 * Opens the image viewer at this URI, with all attached images to browse.
 */
class ImagePreviewListener implements View.OnClickListener {
    final SendNewSnsActivity activity;
    private final String imageUrl;

    ImagePreviewListener(SendNewSnsActivity sendNewSnsActivity, String imageUrl) {
        this.activity = sendNewSnsActivity;
        this.imageUrl = imageUrl;
    }

    @Override
    public void onClick(View view) {
        this.activity.previewImage(this.imageUrl);
    }
}
