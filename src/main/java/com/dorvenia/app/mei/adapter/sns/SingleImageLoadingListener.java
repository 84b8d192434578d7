/*
 * Fallback for a single-image post: if the small image fails to load, the first full image is
 * loaded into the same view. The other callbacks do nothing.
 */
package com.dorvenia.app.mei.adapter.sns;

import android.graphics.Bitmap;
import android.view.View;

import com.dorvenia.app.mei.image.ApiUrls;
import com.dorvenia.app.mei.util.ImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class SingleImageLoadingListener implements ImageLoadingListener {
	final SingleImageBinder owner;

	SingleImageLoadingListener(SingleImageBinder owner) {
		this.owner = owner;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		// The null listener means a second failure stops without further retries; bean.images must
		// not be empty.
		ImageLoader.getInstance().displayImage(ApiUrls.imageUrl(owner.bean.images.get(0)), owner.singleHolder.imageView,
				ImageOptions.photoOptions(), null);
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
	}
}
