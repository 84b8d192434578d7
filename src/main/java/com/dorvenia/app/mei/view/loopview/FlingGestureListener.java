/*
 * Forwards only the vertical fling velocity from a GestureDetector to LoopView.fling, and returns
 * true so that every fling counts as consumed.
 */
package com.dorvenia.app.mei.view.loopview;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class FlingGestureListener extends GestureDetector.SimpleOnGestureListener {
	final LoopView loopView;

	FlingGestureListener(LoopView loopView)
	{
		this.loopView = loopView;
	}

	@Override
	public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY)
	{
		loopView.fling(velocityY);
		return true;
	}
}
