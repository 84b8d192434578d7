/*
 * Click handler for a friend row's avatar that opens the personal center page for that friend's
 * customer id. Rows with an empty or missing customer id do nothing.
 */
package com.dorvenia.app.mei.adapter.sns;

import android.text.TextUtils;
import android.view.View;

import com.dorvenia.app.mei.entity.FriendInfo;
import com.dorvenia.app.mei.util.IntentNavigator;

class ContactClickListener implements View.OnClickListener {
	/**
	 * Adapter that created this listener; only its activity is read, as the context for
	 * navigation.
	 */
	final FriendAdapter outer;
	private final FriendInfo friend;
	
	ContactClickListener(FriendAdapter friendAdapter, FriendInfo friend){
		this.outer = friendAdapter;
		this.friend = friend;
	}
	
	@Override
	public void onClick(View v) {
		String customerId = friend.customerId;
		if (!TextUtils.isEmpty(customerId)) {
			IntentNavigator.openPersonalCenter(outer.activity, customerId);
		}
	}
}
