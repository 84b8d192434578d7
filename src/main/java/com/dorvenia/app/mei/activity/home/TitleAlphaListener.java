/*
 * Applies scroll-driven styling to the title bar of the diary detail screen and keeps the
 * activity's alpha in step with the controller. onAlphaChanged makes the bar and divider fully
 * transparent and picks the slide-style or plain favorite icons by collected state. onColorChanged
 * builds both backgrounds from the given hex alpha prefix and fades the label and fading icon.
 * onAlphaReset restores a fixed, nearly opaque white bar with a solid divider.
 */
package com.dorvenia.app.mei.activity.home;

import android.graphics.Color;

import com.dorvenia.app.mei.R;
import com.dorvenia.app.mei.follow.ScrollAlphaController;

class TitleAlphaListener implements ScrollAlphaController.ScrollAlphaListener {
    final DairyDetailActivity activity;

    TitleAlphaListener(DairyDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAlphaChanged(float alpha) {
        activity.alpha = alpha;
        activity.titleLayout.setBackgroundColor(Color.parseColor("#00ffffff"));
        activity.titleLabel.setAlpha(alpha);
        activity.titleLine.setBackgroundColor(Color.parseColor("#00ffffff"));
        if (activity.isCollected) {
            activity.collectIcon.setImageResource(R.drawable.btn_store_favorites_red_slide);
            activity.fadingCollectIcon.setImageResource(R.drawable.btn_store_favorite_red);
        } else {
            activity.collectIcon.setImageResource(R.drawable.btn_store_favorites_slide);
            activity.fadingCollectIcon.setImageResource(R.drawable.btn_store_favorite);
        }
    }

    @Override
    public void onColorChanged(float newAlpha, String colorHex) {
        activity.alpha = newAlpha;
        activity.titleLabel.setAlpha(activity.alpha);
        // colorHex is prefixed to six color digits; for example "80" gives #80ffffff for the bar
        // and #80d7d7d7 for the divider. parseColor accepts only six or eight digits in total.
        activity.titleLayout.setBackgroundColor(Color.parseColor("#" + colorHex + "ffffff"));
        activity.titleLine.setBackgroundColor(Color.parseColor("#" + colorHex + "d7d7d7"));

        activity.fadingCollectIcon.setAlpha(activity.alpha);
    }

    @Override
    public void onAlphaReset(float newAlpha) {
        activity.alpha = newAlpha;
        activity.titleLayout.setBackgroundColor(Color.parseColor("#e6ffffff"));
        activity.titleLine.setBackgroundColor(Color.parseColor("#d7d7d7"));
        activity.titleLabel.setAlpha(activity.alpha);
        activity.fadingCollectIcon.setAlpha(activity.alpha);
    }
}
