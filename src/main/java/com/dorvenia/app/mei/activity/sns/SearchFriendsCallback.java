/*
 * Handles friend search replies: results are appended to the activity's friends list and the
 * adapter notified, an empty or null list shows the header and a not-found toast, and on finish
 * the loading dialog closes and the loading flag resets.
 */
package com.dorvenia.app.mei.activity.sns;

import android.app.Activity;

import com.dorvenia.app.mei.entity.FriendInfo;
import com.dorvenia.app.mei.net.callback.HttpCallback;

import java.util.List;

class SearchFriendsCallback extends HttpCallback<List<FriendInfo>>
{
    final SearchFriendsActivity activity;

    SearchFriendsCallback(SearchFriendsActivity activity, Activity context)
    {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onError(int code, String message)
    {
        // Code 1001 shows the server's own message as a toast; other codes go to HttpCallback.
        if (code == 1001)
        {
            activity.showToast(message);
        } else
        {
            super.onError(code, message);
        }
    }

    @Override
    public void onSuccess(List<FriendInfo> data)
    {
        showResults((List) data);
    }

    public void showResults(List<FriendInfo> friends)
    {
        if (friends != null && friends.size() != 0)
        {
            activity.hideHeader();
            activity.friends.addAll(friends);
            activity.resultAdapter.notifyDataSetChanged();
        } else
        {
            activity.showHeader();
            activity.showToast("无该用户！");
        }
    }

    @Override
    public void onFinish()
    {
        super.onFinish();
        activity.loadingDialog.dismiss();
        activity.loading = false;
    }

}
