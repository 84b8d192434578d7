package com.dorvenia.app.mei.adapter.sns;

import android.widget.BaseAdapter;

import com.dorvenia.app.mei.entity.FriendInfo;
import com.dorvenia.app.mei.follow.FollowButtons;

/**
 * Keeps the follow status on the bean, since FriendAdapter and FriendListAdapter read
 * friend.isFocus each time they bind the row.
 */
class FriendFocusCallback implements FollowButtons.FollowListener {
	final BaseAdapter outer;
	private final FriendInfo friend;
	
	FriendFocusCallback(BaseAdapter friendAdapter, FriendInfo friend){
		this.outer = friendAdapter;
		this.friend = friend;
	}
	
	@Override
	public void onResult(String followStatus) {
		friend.isFocus = followStatus;
	}
}
