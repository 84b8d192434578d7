/*
 * Draws a bitmap clipped to a circle by painting a circle whose paint uses a BitmapShader of that
 * bitmap. Each bounds change rescales the shader and recomputes the radius, so draw only reads the
 * stored values.
 */
package com.dorvenia.app.mei.view;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

public class CircleDrawable extends Drawable {
	protected float radius;
	protected final BitmapShader shader;
	protected final Paint paint;
	protected Bitmap bitmap;
	protected final int borderWidth;

	public CircleDrawable(Bitmap bitmap) {
		this(bitmap, 0);
	}

	public CircleDrawable(Bitmap bitmap, int borderWidth) {
		this.borderWidth = borderWidth;
		this.bitmap = bitmap;

		// CLAMP repeats the bitmap's edge pixels wherever the circle reaches past the scaled
		// bitmap.
		shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP,
				Shader.TileMode.CLAMP);

		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setShader(shader);
	}

	public void updateShaderMatrix() {
		Rect bounds = getBounds();
		if (bounds == null) {
			// no bounds, do nothing yet
		} else {
			Matrix matrix = new Matrix();
			// Use matrix scale mode
			float scale = 0;
			// The larger ratio makes the bitmap cover both dimensions. Bounds of 100x100 over a
			// 200x100 bitmap give max(0.5, 1.0) = 1.0, and the extra width falls outside the
			// circle.
			scale = Math.max(((float) bounds.width())
					/ bitmap.getWidth(),
					((float) bounds.height()) / bitmap.getHeight());

			matrix.postScale(scale, scale);
			shader.setLocalMatrix(matrix);
		}
	}

	public void updateRadius() {
		Rect bounds = getBounds();
			// Half the shorter side minus the border, so bounds of 100x80 with border 4 give 40 -
			// 4 = 36.
			radius = bounds.width() < bounds.height() ? bounds
					.width() / 2.0f - borderWidth : bounds
					.height() / 2.0f - borderWidth;

	}

	@Override
	public void draw(Canvas canvas) {
		Rect bounds = getBounds();
		canvas.drawCircle(bounds.width() / 2.0f, bounds.height() / 2.0f, radius, paint);
	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}

	@Override
	protected void onBoundsChange(Rect bounds) {
		super.onBoundsChange(bounds);
		// Recomputes both values whenever the bounds change, so draw never works from a stale
		// size.
		updateShaderMatrix();
		updateRadius();
	}

	@Override
	public void setAlpha(int alpha) {
		paint.setAlpha(alpha);
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
		paint.setColorFilter(cf);
	}
}
