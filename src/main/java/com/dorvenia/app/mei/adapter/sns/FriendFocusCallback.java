package com.dorvenia.app.mei.adapter.sns;

import com.dorvenia.app.mei.entity.FriendInfo;
import com.dorvenia.app.mei.follow.FollowButtons;

/**
 * Keeps the follow status on the bean, since FriendAdapter reads friend.isFocus each time it binds
 * the row.
 */
class FriendFocusCallback implements FollowButtons.FollowListener {
	final FriendAdapter outer;
	private final FriendInfo friend;
	
	FriendFocusCallback(FriendAdapter friendAdapter, FriendInfo friend){
		this.outer = friendAdapter;
		this.friend = friend;
	}
	
	@Override
	public void onResult(String followStatus) {
		friend.isFocus = followStatus;
	}
}
