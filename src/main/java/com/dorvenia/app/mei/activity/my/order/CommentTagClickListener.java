/*
 * Click handler that opens the comment activity's preview for the image whose tag name was given
 * at construction.
 */
package com.dorvenia.app.mei.activity.my.order;

import android.view.View;

class CommentTagClickListener implements View.OnClickListener {
	private final String tag;
	
	final OrderCommentActivity activity;
	
	CommentTagClickListener(OrderCommentActivity activity, String tagName) {
		this.activity = activity;
		tag =tagName;
	}

	@Override
	public void onClick(View v) {
		activity.previewImage(tag);
	}
}
