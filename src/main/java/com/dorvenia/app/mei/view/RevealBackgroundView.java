/*
 * startFromLocation sets state 1 and runs a 400 ms ObjectAnimator on currentRadius; each new value
 * redraws a white circle at the start point. In state 2 the draw fills the whole view.
 */
package com.dorvenia.app.mei.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A background that appears as a circle growing from a point (startFromLocation) until it fills the
 * view. States: 0 not started (nothing drawn), 1 growing, 2 finished (filled).
 */
public class RevealBackgroundView extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int state, currentRadius, startX, startY;

	public RevealBackgroundView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.WHITE);
	}

	public void startFromLocation(int[] location) {
		changeState(1);
		startX = location[0];
		startY = location[1];
		// ObjectAnimator finds setCurrentRadius by the property name, so renaming that setter
		// breaks the animation. The end radius, width + height, exceeds the diagonal, so the
		// circle covers the view from any start point inside it.
		ObjectAnimator animator = ObjectAnimator.ofInt(this, "currentRadius", 0, getWidth() + getHeight()).setDuration(400);
		animator.addListener(new RevealAnimatorListener(this));
		animator.start();
	}

	public void setCurrentRadius(int radius) {
		currentRadius = radius;
		invalidate();
	}

	void changeState(int state) {
		this.state = state;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (state == 2) {
			canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
		} else if (state == 1) {
			canvas.drawCircle(startX, startY, currentRadius, paint);
		}
	}
}
