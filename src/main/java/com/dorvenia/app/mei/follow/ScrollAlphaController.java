/*
 * Turns a vertical scroll offset into fade values for a listener. At offset 0 or less it reports
 * full opacity, between 1 and 229 a fading colour, and at 230 or more a reset. Offsets come either
 * directly from scrollTo or from computeScrollOffset, which uses a child view's position.
 */
package com.dorvenia.app.mei.follow;

import android.view.View;

public class ScrollAlphaController {
	private ScrollAlphaController.ScrollAlphaListener listener;

	public void scrollTo(int y) {
		notifyAlpha(y);
	}

	public void onScrolled(int direction, View child) {
		int scrollY = computeScrollOffset(direction, child);
		notifyAlpha(scrollY);
	}

	private void notifyAlpha(int scrollY) {
		if (scrollY <= 0) {
			if (listener != null) {
				listener.onAlphaChanged(1.0f);
			}
		} else if (scrollY > 0 && scrollY < 230) {
			// progress falls linearly from 1 to 0. scrollY 115 gives 0.5 and hex "73"; scrollY 10
			// gives about 0.957 and hex "0a".
			float progress = (230 - scrollY) * 1.0f / 230;
			// Write one byte in hex
			String hex = Integer.toHexString(scrollY);
			if (hex.length() == 1) {
				hex = "0" + hex;
			}
			if (listener != null) {
				listener.onColorChanged(progress, hex);
			}
			
		} else if (scrollY >= 230) {
			if (listener != null) {
				listener.onAlphaReset(0);
			}
		}
	}

	/**
	 * Returns 0 when the child is missing or direction is 0. Direction 1 gives how far the child's
	 * top has moved above its parent, so a top of -50 gives 50. Any other direction gives 1000,
	 * which lands in the reset branch.
	 */
	public int computeScrollOffset(int direction, View child) {
		if (child == null || direction == 0) {
			return 0;
		}
		if (direction == 1) {
			return -child.getTop();
		}

		return 1000;
	}

	public ScrollAlphaController.ScrollAlphaListener getListener() {
		return listener;
	}

	public void setListener(ScrollAlphaController.ScrollAlphaListener listener) {
		this.listener = listener;
	}

	public static interface ScrollAlphaListener {
		void onAlphaChanged(float alpha);
		void onColorChanged(float alpha, String color);
		void onAlphaReset(float alpha);
	}
}
