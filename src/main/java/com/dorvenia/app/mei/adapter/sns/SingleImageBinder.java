/*
 * Binds a post shown with one image. It runs the shared SnsBinder binding first, then loads the
 * first small image into the holder's ImageView. On failure it falls back to the first full image,
 * and a tap opens the image viewer at index 0.
 */
package com.dorvenia.app.mei.adapter.sns;

import android.app.Activity;

import com.dorvenia.app.mei.entity.SnsBean;
import com.dorvenia.app.mei.image.ApiUrls;
import com.dorvenia.app.mei.util.ImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class SingleImageBinder extends SnsBinder {

	SingleImageHolder singleHolder;

	public SingleImageBinder(Activity activity, SingleImageHolder holder, SnsBean bean, boolean addPadding,
			boolean showFollow) {
		super(activity, holder, bean, addPadding, showFollow);
		this.singleHolder = holder;
	}

	@Override
	public void bind() {
		super.bind();
		singleHolder.imageView.setOnClickListener(new SingleImageClickListener(this));
		String imageUrl = ApiUrls.imageUrl(bean.smallImg.get(0));
		ImageLoader.getInstance().displayImage(imageUrl, singleHolder.imageView, ImageOptions.photoOptions(),
				new SingleImageLoadingListener(this));
	}
}
