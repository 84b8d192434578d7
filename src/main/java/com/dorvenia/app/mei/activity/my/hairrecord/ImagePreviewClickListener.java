/*
 * Opens the image viewer for one fixed image URL when its view is tapped, with the add-record
 * screen as the launching context.
 */
package com.dorvenia.app.mei.activity.my.hairrecord;

import android.view.View;

import com.dorvenia.app.mei.util.IntentNavigator;

class ImagePreviewClickListener implements View.OnClickListener {

	final AddHairRecordActivity activity;
	
	private final String imageUrl;
	
	ImagePreviewClickListener(AddHairRecordActivity activity, String url) {
		this.activity = activity;
		this.imageUrl = url;
	}
	
	@Override
	public void onClick(View v) {
		IntentNavigator.openImageShowAt(activity, imageUrl, null, true);
	}
}
