package com.dorvenia.app.mei.widget.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

/** A zoomable image view (the PhotoView library's) whose click listener hears a tap on it. */
public class PhotoView extends uk.co.senab.photoview.PhotoView {

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Drops any zoom and fits the current image again. */
	public void refresh() {
		setZoomable(true);
	}

	/** The zoom handler takes the touches, so a click is a tap it reports. */
	@Override
	public void setOnClickListener(final OnClickListener listener) {
		super.setOnClickListener(listener);
		setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
			@Override
			public void onViewTap(View view, float x, float y) {
				listener.onClick(view);
			}
		});
	}
}
