/*
 * Shows the server's friend matches for the uploaded contacts: on success a new FriendListAdapter
 * wraps the list and replaces the contacts list's adapter, and on finish the loading view is
 * hidden.
 */
package com.dorvenia.app.mei.activity.sns;

import android.app.Activity;

import com.dorvenia.app.mei.adapter.sns.FriendListAdapter;
import com.dorvenia.app.mei.entity.FriendInfo;
import com.dorvenia.app.mei.net.callback.HttpCallback;

import java.util.List;

class PhoneContactsCallback extends HttpCallback<List<FriendInfo>>
{
    final PhoneContactsActivity activity;

    PhoneContactsCallback(PhoneContactsActivity activity, Activity context)
    {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(List<FriendInfo> data)
    {
        // The raw List cast only passes the same object through; no elements are converted.
        showFriends((List) data);
    }

    public void showFriends(List<FriendInfo> friends)
    {
        FriendListAdapter adapter = new FriendListAdapter(activity, friends);
        activity.contactsListView.setAdapter(adapter);
    }

    @Override
    public void onFinish()
    {
        super.onFinish();
        activity.loadingView.hideLoading();
    }
}
