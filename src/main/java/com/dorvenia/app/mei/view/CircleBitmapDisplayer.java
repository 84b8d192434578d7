package com.dorvenia.app.mei.view;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

/**
 * Displays the bitmap cropped to a circle using {@link CircleDrawable}.
 */
public class CircleBitmapDisplayer implements BitmapDisplayer {

	protected final int borderWidth;

	/** Creates {@code CircleBitmapDisplayer} with border width=0 */
	public CircleBitmapDisplayer() {
		this(0);
	}

	/**
	 * @param borderWidth
	 *            Inset of the circle from the view bounds (in pixels)
	 */
	public CircleBitmapDisplayer(int borderWidth) {
		this.borderWidth = borderWidth;
	}

	@Override
	public void display(Bitmap bitmap, ImageAware imageAware,
			LoadedFrom loadedFrom) {

		// Only ImageViewAware targets are accepted. Any other ImageAware throws before a drawable
		// is set.
		if (imageAware instanceof ImageViewAware) {
			
		}else {
			throw new IllegalArgumentException(
					"ImageAware should wrap ImageView. ImageViewAware is expected.");
		}

		// borderWidth shrinks the circle's radius, and the area outside the circle is left
		// undrawn.
		imageAware.setImageDrawable(new CircleDrawable(bitmap, borderWidth));
	}
}
