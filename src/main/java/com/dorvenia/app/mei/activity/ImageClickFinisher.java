/*
 * Click listener that ImagePagerAdapter sets on each page's PhotoView; a tap finishes the
 * adapter's activity, which closes the image viewer.
 */
package com.dorvenia.app.mei.activity;

import android.view.View;

/**
 * Click listener that finishes the ImageShowActivity.
 */
class ImageClickFinisher implements View.OnClickListener {
    final ImagePagerAdapter adapter;

    ImageClickFinisher(ImagePagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.finish();
    }
}
