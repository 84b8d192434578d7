/*
 * Progress callback for image loading that receives byte counts but has an empty body, so progress
 * updates change nothing on screen.
 */
package com.dorvenia.app.mei.adapter.sns;

import android.view.View;

import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

class ProgressListener implements ImageLoadingProgressListener {
	final PhotoShowAdapter adapter;

	ProgressListener(PhotoShowAdapter photoShowAdapter) {
		this.adapter = photoShowAdapter;
	}

	@Override
	public void onProgressUpdate(String imageUri, View view, int current, int total) {
	}
}
