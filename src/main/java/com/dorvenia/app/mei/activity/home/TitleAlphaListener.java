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
        // Stored so the other callbacks and the activity share the same title alpha.
        activity.titleAlpha = alpha;
        // #00ffffff is fully transparent white, so the bar and divider disappear over the header.
        activity.titleBar.setBackgroundColor(Color.parseColor("#00ffffff"));
        activity.titleText.setAlpha(alpha);
        activity.titleDivider.setBackgroundColor(Color.parseColor("#00ffffff"));
        // Icons are chosen by favourite state so they match after each scroll change.
        if (activity.favorited) {
            activity.favoriteSlideIcon.setImageResource(R.drawable.btn_store_favorites_red_slide);
            activity.favoriteIcon.setImageResource(R.drawable.btn_store_favorite_red);
        } else {
            activity.favoriteSlideIcon.setImageResource(R.drawable.btn_store_favorites_slide);
            activity.favoriteIcon.setImageResource(R.drawable.btn_store_favorite);
        }
        // The share icon fades opposite to the title: title alpha 0.3 gives share 0.7.
        activity.shareIcon.setAlpha(1 - activity.titleAlpha);
    }

    @Override
    public void onColorChanged(float newAlpha, String colorHex) {
        activity.titleAlpha = newAlpha;
        activity.titleText.setAlpha(activity.titleAlpha);
        // colorHex must be two hex digits to form #AARRGGBB. For example, "80" gives "#80ffffff",
        // half-transparent white. The divider uses the same alpha over grey.
        activity.titleBar.setBackgroundColor(Color.parseColor("#" + colorHex + "ffffff"));
        activity.titleDivider.setBackgroundColor(Color.parseColor("#" + colorHex + "d7d7d7"));

        activity.favoriteIcon.setAlpha(activity.titleAlpha);
        activity.shareIcon.setAlpha(1 - activity.titleAlpha);
    }

    @Override
    public void onAlphaReset(float newAlpha) {
        activity.titleAlpha = newAlpha;
        // Fixed alpha e6 (230/255, about 90% opaque) white bar with an opaque grey divider.
        activity.titleBar.setBackgroundColor(Color.parseColor("#e6ffffff"));
        activity.titleDivider.setBackgroundColor(Color.parseColor("#d7d7d7"));
        activity.titleText.setAlpha(activity.titleAlpha);
        activity.favoriteIcon.setAlpha(activity.titleAlpha);
        activity.shareIcon.setAlpha(1 - activity.titleAlpha);
    }
}
