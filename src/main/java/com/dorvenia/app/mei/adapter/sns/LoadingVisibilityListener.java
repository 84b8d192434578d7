/*
 * Image loading listener that shows a progress layout while an image loads and hides it when
 * loading completes, fails or is cancelled, so the spinner never stays up after loading ends.
 */
package com.dorvenia.app.mei.adapter.sns;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class LoadingVisibilityListener implements ImageLoadingListener {
	/**
	 * Held only by reference; none of the callbacks read it.
	 */
	final PhotoShowAdapter adapter;
	private final RelativeLayout progressLayout;

	LoadingVisibilityListener(PhotoShowAdapter adapter,
			RelativeLayout progressLayout) {
		this.adapter = adapter;
		this.progressLayout = progressLayout;
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		progressLayout.setVisibility(View.GONE);
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		progressLayout.setVisibility(View.GONE);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		progressLayout.setVisibility(View.GONE);
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		// This is the only callback that shows the layout; the other three all hide it.
		progressLayout.setVisibility(View.VISIBLE);
	}
}
