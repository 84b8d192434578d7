/*
 * Keeps one Matrix as the image matrix. fit sets it when the bitmap or layout changes. Drag, pinch
 * and ZoomAnimator post translations or scales to it, each followed by applyMatrix to pull the
 * image back over the clip square. Only uniform scales and translations are posted, so MSCALE_X is
 * the scale on both axes.
 */
package com.dorvenia.app.mei.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * The image inside ClipImageLayout: it can be pinched, double-tapped and dragged, but always covers
 * the clip square (the view's width less horizontalPadding on each side, centred vertically).
 */
public class ClipZoomImageView extends ImageView implements View.OnTouchListener,
		ScaleGestureDetector.OnScaleGestureListener {

	static float maxScale = 4.0f;
	float initScale = 1.0f;
	boolean animating;
	int horizontalPadding;

	private final Matrix matrix = new Matrix();
	private final float[] values = new float[9];
	private final GestureDetector gestureDetector;
	private final ScaleGestureDetector scaleGestureDetector;
	private float lastX, lastY;
	private int lastPointerCount;

	public ClipZoomImageView(Context context) {
		super(context);
		setScaleType(ScaleType.MATRIX);
		gestureDetector = new GestureDetector(context, new DoubleTapListener(this));
		scaleGestureDetector = new ScaleGestureDetector(context, this);
		setOnTouchListener(this);
	}

	float getScale() {
		matrix.getValues(values);
		return values[Matrix.MSCALE_X];
	}

	private int clipSize() {
		return getWidth() - 2 * horizontalPadding;
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		fit();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (changed) {
			fit();
		}
	}

	/** Scales the image to just cover the clip square and centres it. */
	private void fit() {
		Drawable d = getDrawable();
		if (d == null || getWidth() == 0) {
			return;
		}
		int dw = d.getIntrinsicWidth(), dh = d.getIntrinsicHeight();
		// max makes the shorter side fill the square. Example: square 680, image 1000 x 500 gives
		// max(0.68, 1.36) = 1.36, so the image becomes 1360 x 680 and covers the square with width
		// to spare.
		initScale = Math.max((float) clipSize() / dw, (float) clipSize() / dh);
		matrix.setScale(initScale, initScale);
		matrix.postTranslate((getWidth() - dw * initScale) / 2, (getHeight() - dh * initScale) / 2);
		setImageMatrix(matrix);
	}

	/** Moves the image back so that it covers the clip square, then shows the matrix. */
	private void applyMatrix() {
		Drawable d = getDrawable();
		RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		matrix.mapRect(rect);
		float left = horizontalPadding, top = (getHeight() - clipSize()) / 2f;
		// If the mapped image's left edge lies inside the square, the image moves left to that
		// edge; otherwise it moves right only if its right edge falls short. Example: square from
		// 40, size 680; rect 60..1420 gives dx -20, and rect -500..600 gives dx 120. The vertical
		// shift works the same way.
		float dx = rect.left > left ? left - rect.left : Math.max(0, left + clipSize() - rect.right);
		float dy = rect.top > top ? top - rect.top : Math.max(0, top + clipSize() - rect.bottom);
		matrix.postTranslate(dx, dy);
		setImageMatrix(matrix);
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		float scale = getScale();
		// Clamps the factor so the new scale stays between initScale and maxScale. Example with
		// initScale 1.36 at scale 2: a pinch factor of 3 becomes 2 (scale 4), and 0.5 becomes 0.68
		// (scale 1.36).
		float factor = Math.max(initScale / scale, Math.min(maxScale / scale, detector.getScaleFactor()));
		matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
		applyMatrix();
		return true;
	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector) {
		return true;
	}

	@Override
	public void onScaleEnd(ScaleGestureDetector detector) {
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// An event consumed by gestureDetector, such as a double tap, never reaches the pinch or
		// drag code below.
		if (getDrawable() == null || gestureDetector.onTouchEvent(event)) {
			return true;
		}
		scaleGestureDetector.onTouchEvent(event);
		float x = 0, y = 0;
		int count = event.getPointerCount();
		for (int i = 0; i < count; i++) {
			x += event.getX(i) / count;
			y += event.getY(i) / count;
		}
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			lastPointerCount = 0;
			return true;
		}
		// Moves only when the pointer count equals the last event's. Adding or lifting a finger
		// shifts the averaged point, so without this check the image would jump.
		if (count == lastPointerCount && action == MotionEvent.ACTION_MOVE) {
			matrix.postTranslate(x - lastX, y - lastY);
			applyMatrix();
		}
		lastPointerCount = count;
		lastX = x;
		lastY = y;
		return true;
	}

	/** The clip square as a bitmap, as it is shown. */
	Bitmap getClippedBitmap() {
		Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
		draw(new Canvas(bitmap));
		return Bitmap.createBitmap(bitmap, horizontalPadding, (getHeight() - clipSize()) / 2, clipSize(), clipSize());
	}

	/** Zooms step by step (every 16 ms) around (x, y) to targetScale. */
	class ZoomAnimator implements Runnable {
		private final float targetScale, x, y, step;

		ZoomAnimator(float targetScale, float x, float y) {
			this.targetScale = targetScale;
			this.x = x;
			this.y = y;
			step = getScale() < targetScale ? 1.07f : 0.93f;
		}

		@Override
		public void run() {
			float scale = getScale();
			// Steps while the next step stays short of the target, then one last postScale of
			// targetScale / scale lands on it exactly. Example from 1 to 2: 1.07^10 ≈ 1.967 and
			// 1.07^11 ≈ 2.105, so ten steps run, then a final factor of about 1.017.
			if (step > 1 ? scale * step < targetScale : scale * step > targetScale) {
				matrix.postScale(step, step, x, y);
				applyMatrix();
				postDelayed(this, 16);
			} else {
				matrix.postScale(targetScale / scale, targetScale / scale, x, y);
				applyMatrix();
				animating = false;
			}
		}
	}
}
