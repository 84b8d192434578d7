/*
 * Receives the outcome of a follow action and stores the new focus value in the row's bean, so the
 * next bind shows it.
 */
package com.dorvenia.app.mei.adapter.sns;

import com.dorvenia.app.mei.entity.SnsAttentionBean;
import com.dorvenia.app.mei.follow.FollowButtons;

class FocusCallback implements FollowButtons.FollowListener {
	final AttentionListAdapter owner;
	private final SnsAttentionBean item;

	FocusCallback(AttentionListAdapter owner, SnsAttentionBean item) {
		this.owner = owner;
		this.item = item;
	}

	@Override
	public void onResult(String focus) {
		item.isFocus = focus;
	}
}
