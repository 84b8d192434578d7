/*
 * Recolors the personal center's title bar as ScrollAlphaController reports scroll changes,
 * storing each alpha in the activity and applying it to the back button. onAlphaChanged makes the
 * bar, line and title fully transparent, onColorChanged fades them with a given alpha prefix, and
 * onAlphaReset restores the solid look.
 */
package com.dorvenia.app.mei.activity.sns;

import android.graphics.Color;

import com.dorvenia.app.mei.follow.ScrollAlphaController;

class PersonalCenterAlphaListener implements ScrollAlphaController.ScrollAlphaListener
{
    final PersonalCenterActivity activity;

    PersonalCenterAlphaListener(PersonalCenterActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onAlphaChanged(float alpha)
    {
        activity.alpha = alpha;
        activity.titleLayout.setBackgroundColor(Color.parseColor("#00ffffff"));
        activity.backButton.setAlpha(activity.alpha);
        activity.titleLine.setBackgroundColor(Color.parseColor("#00ffffff"));
        activity.titleView.setTextColor(Color.parseColor("#00ffffff"));
        // Only the follow text stays visible here, drawn in plain white over the transparent bar.
        activity.followButton.setTextColor(Color.parseColor("#ffffff"));
    }

    @Override
    public void onColorChanged(float alpha, String color)
    {
        activity.alpha = alpha;
        // color must be a two-digit hex alpha so each string forms #AARRGGBB; for example "80"
        // gives #80ffffff, half-transparent white, while anything else makes parseColor throw.
        activity.titleLayout.setBackgroundColor(Color.parseColor("#" + color + "ffffff"));
        activity.titleLine.setBackgroundColor(Color.parseColor("#" + color + "d7d7d7"));
        activity.titleView.setTextColor(Color.parseColor("#" + color + "333333"));
        activity.followButton.setTextColor(Color.parseColor("#" + color + "e21e2c"));
        activity.backButton.setAlpha(activity.alpha);
    }

    @Override
    public void onAlphaReset(float alpha)
    {
        activity.alpha = alpha;
        // The bar keeps alpha e6 rather than becoming fully opaque.
        activity.titleLayout.setBackgroundColor(Color.parseColor("#e6ffffff"));
        activity.titleLine.setBackgroundColor(Color.parseColor("#d7d7d7"));
        activity.followButton.setTextColor(Color.parseColor("#e21e2c"));
        activity.titleView.setTextColor(Color.parseColor("#333333"));
        activity.backButton.setAlpha(activity.alpha);
    }

}
