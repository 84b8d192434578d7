/*
 * Fades the title bar of TopticActivity as ScrollAlphaController reports scroll changes. Each
 * callback stores the alpha in collectAlpha and applies it to the back button and the fading
 * collect button. onAlphaChanged makes the bar background, line and title text fully transparent.
 * onColorChanged puts the controller's two-digit hex alpha in front of the bar's white, the line's
 * grey and the text colour. onAlphaReset sets them back to fixed solid values.
 */
package com.dorvenia.app.mei.activity.sns;

import android.graphics.Color;

import com.dorvenia.app.mei.R;
import com.dorvenia.app.mei.follow.ScrollAlphaController;

class TopticAlphaListener implements ScrollAlphaController.ScrollAlphaListener
{
    final TopticActivity activity;

    TopticAlphaListener(TopticActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onAlphaChanged(float alpha)
    {
        activity.collectAlpha = alpha;
        activity.titleLayout.setBackgroundColor(Color.parseColor("#00ffffff"));
        activity.backButton.setAlpha(activity.collectAlpha);
        activity.titleLine.setBackgroundColor(Color.parseColor("#00ffffff"));
        activity.titleText.setTextColor(Color.parseColor("#00ffffff"));
        activity.fadingCollectButton.setAlpha(activity.collectAlpha);
    }

    @Override
    public void onColorChanged(float alpha, String color)
    {
        activity.collectAlpha = alpha;
        // color becomes the alpha byte of an ARGB string; for example, "80" gives #80ffffff, a
        // half-transparent white.
        activity.titleLayout.setBackgroundColor(Color.parseColor("#" + color + "ffffff"));
        activity.titleLine.setBackgroundColor(Color.parseColor("#" + color + "d7d7d7"));
        activity.titleText.setTextColor(Color.parseColor("#" + color + "333333"));
        activity.backButton.setAlpha(activity.collectAlpha);
        // Any favoriteFlag other than "0" shows the red collect icons in both buttons.
        if (activity.favoriteFlag.equals("0"))
        {
            activity.collectButton.setImageResource(R.drawable.btn_store_favorites_slide);
            activity.fadingCollectButton.setImageResource(R.drawable.btn_store_favorite);
        }
        else
        {
            activity.collectButton.setImageResource(R.drawable.btn_store_favorites_red_slide);
            activity.fadingCollectButton.setImageResource(R.drawable.btn_store_favorite_red);
        }
        activity.fadingCollectButton.setAlpha(activity.collectAlpha);
    }

    @Override
    public void onAlphaReset(float alpha)
    {
        activity.collectAlpha = alpha;
        // The reset uses fixed colours, with the background at alpha e6 rather than fully opaque.
        activity.titleLayout.setBackgroundColor(Color.parseColor("#e6ffffff"));
        activity.titleLine.setBackgroundColor(Color.parseColor("#d7d7d7"));
        activity.titleText.setTextColor(Color.parseColor("#333333"));
        activity.backButton.setAlpha(activity.collectAlpha);
        activity.fadingCollectButton.setAlpha(activity.collectAlpha);
    }
}
