/*
 * Clips each draw to a rounded rectangle of the view's current size, then lets ImageView draw the
 * image inside it.
 */
package com.dorvenia.app.mei.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.dorvenia.app.mei.R;

/** An ImageView drawn with rounded corners (radii roundWidth x roundHeight, 5dp by default). */
public class RoundImageView extends ImageView {

	private final float roundWidth, roundHeight;
	private final Path clip = new Path();

	public RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// getDimension returns pixels, so the default is converted too: at density 2 it is 10 px.
		float fallback = 5 * getResources().getDisplayMetrics().density;
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView);
		roundWidth = a.getDimension(R.styleable.RoundImageView_roundWidth, fallback);
		roundHeight = a.getDimension(R.styleable.RoundImageView_roundHeight, fallback);
		a.recycle();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		clip.reset();
		// Rebuilt on each draw so the corners follow size changes.
		clip.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), roundWidth, roundHeight, Path.Direction.CW);
		canvas.clipPath(clip);
		super.onDraw(canvas);
	}
}
