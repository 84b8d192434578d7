/*
 * Pull-engine callback for AtUserActivity that appends each page of friends from SnsAttentionData
 * to the activity's users list.
 */
package com.dorvenia.app.mei.activity.sns;

import android.app.Activity;

import com.dorvenia.app.mei.activity.BasePullEngineActivity;
import com.dorvenia.app.mei.entity.SnsAttentionBean;
import com.dorvenia.app.mei.entity.SnsAttentionData;

import java.util.List;

class AtUserDataCallback extends BasePullEngineActivity.PullCallback<SnsAttentionData>
{
    final AtUserActivity activity;

    AtUserDataCallback(AtUserActivity activity, BasePullEngineActivity outer, Activity context)
    {
        // outer.super is needed because PullCallback is an inner class of BasePullEngineActivity
        // and needs an enclosing instance.
        outer.super(context);
        this.activity = activity;
    }

    @Override
    public void onData(SnsAttentionData data)
    {
        // A null page or a null friend list adds nothing and leaves users as it was.
        if (data != null && data.friendList != null)
        {
            List<SnsAttentionBean> friends = data.friendList;
            activity.users.addAll(friends);
        }
    }
}
