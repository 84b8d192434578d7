/*
 * Opens the topic screen for the TopticBean bound at construction, using its id, when the view on
 * SnsDetailInfoActivity is tapped.
 */
package com.dorvenia.app.mei.activity.sns;

import android.view.View;

import com.dorvenia.app.mei.entity.TopticBean;
import com.dorvenia.app.mei.util.IntentNavigator;

class TopticClickListener implements View.OnClickListener
{
    final SnsDetailInfoActivity activity;
    private final TopticBean toptic;

    TopticClickListener(SnsDetailInfoActivity activity, TopticBean toptic)
    {
        this.activity = activity;
        this.toptic = toptic;
    }

    @Override
    public void onClick(View v)
    {
        IntentNavigator.openToptic(activity, toptic.id);
    }
}
