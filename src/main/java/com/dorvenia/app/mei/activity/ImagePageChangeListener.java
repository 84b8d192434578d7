/*
 * Page listener that writes a one-based counter into the activity's positionView on each page
 * selection; scroll events are ignored.
 */
package com.dorvenia.app.mei.activity;

import android.support.v4.view.ViewPager;

/**
 * Page change listener for ImageShowActivity that shows the current position.
 */
class ImagePageChangeListener implements ViewPager.OnPageChangeListener {
    final ImageShowActivity activity;

    ImagePageChangeListener(ImageShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Converts the zero-based index: selecting position 2 of 5 images shows "3 / 5".
        activity.positionView.setText((position + 1) + " / " + activity.imageUrls.size());
    }
}
