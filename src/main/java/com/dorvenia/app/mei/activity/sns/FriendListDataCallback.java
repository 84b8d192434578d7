/*
 * Pull-engine callback for FriendListActivity that appends each page of FriendInfo to the
 * activity's friends list. A null page adds nothing.
 */
package com.dorvenia.app.mei.activity.sns;

import android.app.Activity;

import com.dorvenia.app.mei.activity.BasePullEngineActivity;
import com.dorvenia.app.mei.entity.FriendInfo;

import java.util.List;

class FriendListDataCallback extends BasePullEngineActivity.PullCallback<List<FriendInfo>>
{
    final FriendListActivity activity;

    FriendListDataCallback(FriendListActivity activity, BasePullEngineActivity outer, Activity context)
    {
        // outer.super binds this inner PullCallback subclass to the given BasePullEngineActivity
        // instance.
        outer.super(context);
        this.activity = activity;
    }

    @Override
    public void onData(List<FriendInfo> data)
    {
        if (data != null)
        {
            activity.friends.addAll(data);
        }
    }
}
