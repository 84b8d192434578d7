/*
 * Opens the personal center of this row's customer when the avatar is tapped. It uses the owning
 * adapter's activity as the context for navigation.
 */
package com.dorvenia.app.mei.adapter.sns;

import android.view.View;

import com.dorvenia.app.mei.entity.SnsAttentionBean;
import com.dorvenia.app.mei.util.IntentNavigator;

class AttentionIconClickListener implements View.OnClickListener {
	final AttentionListAdapter owner;
	private final SnsAttentionBean item;

	AttentionIconClickListener(AttentionListAdapter owner, SnsAttentionBean item) {
		this.owner = owner;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		IntentNavigator.openPersonalCenter(owner.activity, item.customerId);
	}
}
