/*
 * Opens the list of users who liked the post. It passes the post id from
 * SnsDetailInfoActivity.sns, a title string and two zero arguments.
 */
package com.dorvenia.app.mei.activity.sns;

import android.view.View;

import com.dorvenia.app.mei.util.IntentNavigator;

class PraiseUsersClickListener implements View.OnClickListener
{
    final SnsDetailInfoActivity activity;

    PraiseUsersClickListener(SnsDetailInfoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        IntentNavigator.openPraiseUser(activity, activity.sns.id, "点赞用户", 0, 0);
    }
}
