/*
 * Tapping the single image opens the image viewer at index 0 with the post's full and small image
 * lists.
 */
package com.dorvenia.app.mei.adapter.sns;

import android.view.View;

import com.dorvenia.app.mei.util.IntentNavigator;

class SingleImageClickListener implements View.OnClickListener {
	final SingleImageBinder owner;

	SingleImageClickListener(SingleImageBinder owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		IntentNavigator.openImageShow(owner.activity, 0, owner.bean.images, owner.bean.smallImg, false);
	}
}
