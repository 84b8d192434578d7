/*
 * Removes one picked image from SendNewSnsActivity when its delete icon is tapped. The URL, path
 * and thumbnail view are captured together in addImageView, so the click drops the matching entry
 * from both parallel lists and the view from the container.
 */
package com.dorvenia.app.mei.activity.sns;

import android.view.View;

class ImageRemoveListener implements View.OnClickListener {
    final SendNewSnsActivity activity;
    private final String imageUrl;
    private final String imagePath;
    private final View itemView;

    ImageRemoveListener(SendNewSnsActivity sendNewSnsActivity, String imageUrl, String imagePath, View view) {
        this.activity = sendNewSnsActivity;
        this.imageUrl = imageUrl;
        this.imagePath = imagePath;
        this.itemView = view;
    }

    @Override
    public void onClick(View view) {
        // ArrayList.remove(Object) drops only the first equal entry, so the same file picked twice
        // loses one copy per tap.
        this.activity.imageUrls.remove(this.imageUrl);
        this.activity.imagePaths.remove(this.imagePath);
        this.activity.imageContainer.removeView(this.itemView);
    }
}
