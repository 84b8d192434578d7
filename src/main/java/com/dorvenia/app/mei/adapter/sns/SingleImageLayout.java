/*
 * Builds the layout for a one-image post. The constructor adds a center-cropped ImageView of the
 * given size to imagesLayout. onBindViews then hands that view to the holder made by createHolder.
 */
package com.dorvenia.app.mei.adapter.sns;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ImageView;

public class SingleImageLayout extends SnsItemBuilder {
	private SingleImageHolder holder;
	private ImageView imageView;

	public SingleImageLayout(Activity activity, int imageWidth, int imageHeight) {
		super(activity);
		imageView = new ImageView(activity);
		imageView.setLayoutParams(new ViewGroup.LayoutParams(imageWidth, imageHeight));
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		imagesLayout.addView(imageView);
	}

	@Override
	protected SnsViewHolder createHolder() {
		holder = new SingleImageHolder();
		return holder;
	}

	/**
	 * createHolder must have run first, or holder is null.
	 */
	@Override
	protected void onBindViews() {
		holder.imageView = imageView;
	}

}
