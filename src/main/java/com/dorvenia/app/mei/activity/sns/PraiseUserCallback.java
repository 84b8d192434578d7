/*
 * Appends each loaded page of users from partInUser to the activity's praiseUsers list; a null
 * page or a null list adds nothing.
 */
package com.dorvenia.app.mei.activity.sns;

import android.app.Activity;

import com.dorvenia.app.mei.activity.BasePullEngineActivity;
import com.dorvenia.app.mei.entity.ZanUserData;

class PraiseUserCallback extends BasePullEngineActivity.PullCallback<ZanUserData>
{
    final PraiseUserActivity activity;

    PraiseUserCallback(PraiseUserActivity activity, BasePullEngineActivity pullactivity, Activity context)
    {
        // pullactivity is the enclosing instance required by the inner PullCallback constructor.
        pullactivity.super(context);
        this.activity = activity;
    }

    @Override
    public void onDataLoaded(ZanUserData data)
    {
        if (data != null && data.partInUser != null)
        {
            activity.praiseUsers.addAll(data.partInUser);
        }
    }

}
