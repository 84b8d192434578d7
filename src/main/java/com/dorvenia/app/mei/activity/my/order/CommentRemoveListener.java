/*
 * One click removes a picked picture from the comment page, taking out its key, its path and its
 * thumbnail view together.
 */
package com.dorvenia.app.mei.activity.my.order;

import android.view.View;

class CommentRemoveListener implements View.OnClickListener {
	private final String tagKey;
	private final String value;
	private final View tagView;
	final OrderCommentActivity activity;
	
	CommentRemoveListener(OrderCommentActivity activity, String tagKey, String value, View acce) {
		this.activity = activity;
		this.tagKey = tagKey;
		this.value =value;
		this.tagView =acce;
	}

	@Override
	public void onClick(View v) {
		activity.imageUrls.remove(tagKey);
		activity.imagePaths.remove(value);
		activity.imagesLayout.removeView(tagView);
		// When no paths are left, the picture strip and its divider line are hidden.
		if (activity.imagePaths.size() == 0) {
			activity.picsScroll.setVisibility(View.GONE);
			activity.picsLine.setVisibility(View.GONE);
		}
	}
}
