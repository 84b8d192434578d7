/*
 * Photo view tap handler that closes the photo adapter's activity, so tapping the image dismisses
 * the viewer.
 */
package com.dorvenia.app.mei.adapter.sns;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

class PhotoTapListener implements PhotoViewAttacher.OnPhotoTapListener {
	final PhotoShowAdapter adapter;

	PhotoTapListener(PhotoShowAdapter photoShowAdapter) {
		this.adapter = photoShowAdapter;
	}

	@Override
	public void onPhotoTap(View view, float x, float y) {
		adapter.activity.finish();
	}
}
