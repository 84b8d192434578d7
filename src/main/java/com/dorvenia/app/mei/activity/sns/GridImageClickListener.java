/*
 * Opens the image viewer at the tapped grid position. It passes the post's images and smallImg
 * lists from SnsDetailInfoActivity.sns, with the final flag false.
 */
package com.dorvenia.app.mei.activity.sns;

import android.view.View;
import android.widget.AdapterView;

import com.dorvenia.app.mei.util.IntentNavigator;

class GridImageClickListener implements AdapterView.OnItemClickListener
{
    final SnsDetailInfoActivity activity;

    GridImageClickListener(SnsDetailInfoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        IntentNavigator.openImageShow(activity, position, activity.sns.images, activity.sns.smallImg, false);
    }
}
