/*
 * Click handler that opens the SMS composer for the friend's platId through an "smsto:" URI and
 * ACTION_VIEW, with a fixed invitation text as the message body.
 */
package com.dorvenia.app.mei.adapter.sns;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dorvenia.app.mei.entity.FriendInfo;

class SmsInviteListener implements View.OnClickListener {
	private final FriendInfo friend;
	final FriendListAdapter owner;
	
	SmsInviteListener(FriendListAdapter owner, FriendInfo friend){
		this.owner = owner;
		this.friend = friend;
	}

	@Override
	public void onClick(View v) {
		// A null platId becomes the literal text "null" in the URI.
		Uri uri = Uri.parse("smsto:" + friend.platId);
		Intent it = new Intent(Intent.ACTION_VIEW, uri);
		it.putExtra("sms_body", "hi,我发现了一个很不错的应用，快来加入一起美吧！");
		// Started from the owning adapter's activity, so it needs a live activity context.
		owner.activity.startActivity(it);
	}
}
