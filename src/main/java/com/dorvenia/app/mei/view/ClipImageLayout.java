/*
 * Holds one ClipZoomImageView that fills the layout and draws the shade and the frame after the
 * children, so the overlay stays above the image. Layout and child derive the square from the same
 * horizontalPadding.
 */
package com.dorvenia.app.mei.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Crops a picture to a square: the picture is moved and zoomed under a square frame (the width
 * less 20dp each side); outside the frame is shaded.
 */
public class ClipImageLayout extends FrameLayout {

	private final ClipZoomImageView zoomImageView;
	private final Paint paint = new Paint();

	public ClipImageLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		zoomImageView = new ClipZoomImageView(context);
		zoomImageView.horizontalPadding = (int) (20 * getResources().getDisplayMetrics().density);
		addView(zoomImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setImage(Bitmap bitmap) {
		zoomImageView.setImageBitmap(bitmap);
	}

	public Bitmap getClippedBitmap() {
		return zoomImageView.getClippedBitmap();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// Example: a 1080 x 1920 view at density 3 gives left 60, size 960 and top 480, so the
		// square spans 60 to 1020 across and 480 to 1440 down.
		int left = zoomImageView.horizontalPadding, size = getWidth() - 2 * left, top = (getHeight() - size) / 2;
		paint.setStyle(Paint.Style.FILL);
		// Black at alpha 0xaa. The four rectangles shade above, below, left and right of the
		// square without overlapping.
		paint.setColor(0xaa000000);
		canvas.drawRect(0, 0, getWidth(), top, paint);
		canvas.drawRect(0, top + size, getWidth(), getHeight(), paint);
		canvas.drawRect(0, top, left, top + size, paint);
		canvas.drawRect(left + size, top, getWidth(), top + size, paint);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(Color.WHITE);
		canvas.drawRect(left, top, left + size, top + size, paint);
	}
}
