/*
 * Loads the followed users for AddFriendActivity. On success it replaces attentionUsers with the
 * result and refreshes its adapter. On finish it clears loadingStarted and shows the recommend
 * view only when the list holds anyone.
 */
package com.dorvenia.app.mei.activity.sns;

import android.app.Activity;
import android.view.View;

import com.dorvenia.app.mei.entity.SnsAttentionBean;
import com.dorvenia.app.mei.net.callback.HttpCallback;

import java.util.List;

class FriendListCallback extends HttpCallback<List<SnsAttentionBean>>
{
    final AddFriendActivity activity;

    FriendListCallback(AddFriendActivity activity, Activity context)
    {
        super(context);
        this.activity = activity;
    }

    public void showFriends(List<SnsAttentionBean> users)
    {
        // The list is cleared first, so a null result shows an empty list rather than stale users.
        activity.attentionUsers.clear();
        if (users != null)
        {
            activity.attentionUsers.addAll(users);
        }
        activity.attentionAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSuccess(List<SnsAttentionBean> data)
    {
        showFriends((List<SnsAttentionBean>) data);
    }

    @Override
    public void onFinish()
    {
        super.onFinish();
        activity.loadingStarted = false;
        // This runs after a success or a failure, so a failed load judges visibility by whatever
        // the list already held.
        if (activity.attentionUsers.size() == 0)
        {
            activity.recommendView.setVisibility(View.GONE);
        }
        else
        {
            activity.recommendView.setVisibility(View.VISIBLE);
        }
    }
}
