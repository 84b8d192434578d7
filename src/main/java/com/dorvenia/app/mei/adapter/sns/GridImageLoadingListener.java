/*
 * Fallback for a grid thumbnail: when the small image fails to load, the images entry at the same
 * position is loaded into the same ImageView. The other callbacks do nothing.
 */
package com.dorvenia.app.mei.adapter.sns;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.dorvenia.app.mei.image.ApiUrls;
import com.dorvenia.app.mei.util.ImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class GridImageLoadingListener implements ImageLoadingListener {
	final SnsImageGridAdapter adapter;
	private final int position;
	private final ImageView imageView;

	GridImageLoadingListener(SnsImageGridAdapter adapter, int position, ImageView imageView) {
		this.adapter = adapter;
		this.position = position;
		this.imageView = imageView;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		// Passes a null listener, so a failure here does not start another retry; needs images to
		// have at least as many entries as smallImg.
		ImageLoader.getInstance().displayImage(ApiUrls.imageUrl(adapter.snsBean.images.get(position)), imageView,
				ImageOptions.photoOptions(), null);
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
	}
}
