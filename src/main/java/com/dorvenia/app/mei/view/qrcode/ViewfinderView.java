/*
 * Draws the scanner overlay by dimming everything outside CameraManager's framing rectangle. Until
 * a result bitmap is set, it also draws white corner brackets, a sliding scan-line image and the
 * candidate points gathered through addPossibleResultPoint. onDraw keeps this animating by asking
 * for a redraw of the frame area every FRAME_DELAY_MS. It stops asking once setResultBitmap
 * supplies a bitmap, and draws that bitmap inside the frame instead.
 */
package com.dorvenia.app.mei.view.qrcode;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.ResultPoint;
import com.dorvenia.app.mei.R;
import com.dorvenia.app.mei.util.qrcode.camera.CameraManager;

import java.util.Collection;
import java.util.HashSet;

public final class ViewfinderView extends View {

	/**
	 * Delay before the next partial redraw; each onDraw moves the scan line SCAN_LINE_STEP pixels.
	 */
	private static final long FRAME_DELAY_MS = 10L;
	private static final String LOG_TAG = "log";
	private static final int MAX_ALPHA = 255;
	private static final int TOP_MARGIN = 16, TITLE_HEIGHT = 30;
	private static final int CORNER_THICKNESS = 5; // 四角厚度
	private static final int CORNER_OFFSET = 5; // 四角偏移
	private static final int SCAN_LINE_STEP = 4;
	private static final int LINE_SPACING = 3;
	private static final int TEXT_SIZE_DP = 14;
	private static float density; // 密度

	private int cornerLength;

	private final int pointColor; //点
	private final int resultColor; // 结果
	private final int maskColor;
	private int scanLineY;
	private int frameBottom;

	private Paint paint;
	private Bitmap resultBitmap;
	/**
	 * Set by the first onDraw that has a framing rectangle, so scanLineY starts at the frame's top
	 * only once.
	 */
	boolean rectInitialized;
	/**
	 * Points gathered since the last onDraw; onDraw swaps this set out, and the drawn set lives on
	 * one more frame as previousPoints.
	 */
	private Collection<ResultPoint> currentPoints;
	private Collection<ResultPoint> previousPoints;

	public ViewfinderView(Context context, AttributeSet attrs){
		super(context, attrs);

		density = context.getResources().getDisplayMetrics().density;
		cornerLength = (int) (20.0F * density); // 20dp 角的长度

		this.paint = new Paint();
		Resources resources = getResources();

		maskColor = resources.getColor(R.color.viewfinder_mask);
		resultColor = resources.getColor(R.color.result_view);

		pointColor = resources
			.getColor(R.color.possible_result_points);

		currentPoints = new HashSet <ResultPoint>(5);
	}

	public void clearResultBitmap() {
		resultBitmap = null;

		invalidate();
	}

	public void setResultBitmap(Bitmap resultBitmap) {
		this.resultBitmap = resultBitmap;
		invalidate();
	}

	public void addPossibleResultPoint(ResultPoint point){
		currentPoints.add(point);
	}

	@Override
	public void onDraw(Canvas canvas){

		// With no framing rectangle, nothing is drawn and no further redraw is scheduled here.
		Rect frame = CameraManager.getInstance().getFramingRect();
		if (frame == null)
		{
			return;
		}

		if (!this.rectInitialized){
			this.rectInitialized = true;
			this.scanLineY = frame.top;
			this.frameBottom = frame.bottom;
		}

		int width = canvas.getWidth();
		int height = canvas.getHeight();
		this.paint.setColor(resultBitmap != null ? resultColor : maskColor);

		// Four bands cover the areas above, left of, right of and below the frame; the right and
		// bottom bands start one pixel past frame.right and frame.bottom.
		canvas.drawRect(0.0F, 0.0F, width, frame.top, this.paint);
		canvas.drawRect(0.0F, frame.top, frame.left, 1 + frame.bottom, this.paint);
		canvas.drawRect(1 + frame.right, frame.top, width, 1 + frame.bottom, this.paint);
		canvas.drawRect(0.0F, 1 + frame.bottom, width, height, this.paint);
		if (resultBitmap != null){
			this.paint.setAlpha(MAX_ALPHA);
			canvas.drawBitmap(this.resultBitmap, frame.left, frame.top, this.paint);
		} else {
			this.paint.setColor(Color.WHITE);
			// Eight bars, two per corner, each cornerLength long and CORNER_THICKNESS thick, form
			// L-shaped brackets inside the frame's corners.
			canvas.drawRect(frame.left, frame.top, frame.left + cornerLength,
				frame.top + CORNER_THICKNESS, this.paint);

			canvas.drawRect(frame.left, frame.top, frame.left + CORNER_THICKNESS,
				frame.top + cornerLength, this.paint);

			canvas.drawRect(frame.right - cornerLength, frame.top, frame.right,
				frame.top + CORNER_THICKNESS, this.paint);

			canvas.drawRect(frame.right - CORNER_THICKNESS, frame.top, frame.right,
				frame.top + cornerLength, this.paint);

			canvas.drawRect(frame.left, frame.bottom - CORNER_THICKNESS, frame.left
					+ cornerLength, frame.bottom, this.paint);

			canvas.drawRect(frame.left, frame.bottom - cornerLength,
				frame.left + CORNER_THICKNESS, frame.bottom, this.paint);

			canvas.drawRect(frame.right - cornerLength, frame.bottom
					- CORNER_THICKNESS, frame.right, frame.bottom, this.paint);

			canvas.drawRect(frame.right - CORNER_THICKNESS, frame.bottom
					- cornerLength, frame.right, frame.bottom, this.paint);

			{
				// Example: with frame top 100 and bottom 400, the line reaches 400 after 75 frames
				// and jumps back to 100; the image is drawn 18 px tall and stretched to the frame
				// width.
				scanLineY += SCAN_LINE_STEP;
				if (scanLineY >= frame.bottom) {
					scanLineY = frame.top;
				}

				Rect lineRect = new Rect();
				lineRect.left = frame.left;
				lineRect.right = frame.right;
				lineRect.top = scanLineY;
				lineRect.bottom = scanLineY + 18;
				Bitmap lineBitmap = ((BitmapDrawable) getResources().getDrawable(
					R.drawable.qrcode_scan_line)).getBitmap();

				canvas.drawBitmap(lineBitmap, null, lineRect, this.paint);
			}

			this.paint.setColor(-1);
			this.paint.setTextSize(TEXT_SIZE_DP * density);
			this.paint.setAlpha(0x40);
			this.paint.setTypeface(Typeface.create("System", Typeface.BOLD));

			// A non-empty current set is replaced by a fresh one, drawn as full-alpha 6 px circles
			// and kept as previousPoints, so each point shows large for one frame and small for
			// the next. An empty current set clears previousPoints, but pp still draws this frame.
			Collection<ResultPoint> cp = currentPoints;
			Collection<ResultPoint> pp = previousPoints;

			if (cp.isEmpty()){
				previousPoints = null;
			} else {
				currentPoints = new HashSet<ResultPoint>(5);

				previousPoints = cp;
				paint.setAlpha(MAX_ALPHA);
				paint.setColor(pointColor);

				for (ResultPoint rp : cp){
					// Point coordinates are offset by the frame's left and top edges.
					canvas.drawCircle(frame.left + rp.getX(), frame.top
							+ rp.getY(), 6.0F, paint);
				}
			}

			if (pp != null){
				paint.setAlpha(0x7F);
				paint.setColor(pointColor);

				for (ResultPoint pr : pp){
					canvas.drawCircle(frame.left + pr.getX(), frame.top
							+ pr.getY(), 3.0F, paint);
				}
			}

			// Only the frame area is invalidated; this request is what repeats the animation.
			postInvalidateDelayed(FRAME_DELAY_MS, frame.left, frame.top,
				frame.right, frame.bottom);
		}
	}
}
