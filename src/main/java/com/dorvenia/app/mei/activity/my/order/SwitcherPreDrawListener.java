/*
 * Runs once before the panel switcher's first draw and shifts it up by its own height, so the
 * focus animation can slide it down into place.
 */
package com.dorvenia.app.mei.activity.my.order;

import android.view.ViewTreeObserver;

class SwitcherPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

	final OrderDetailActivity activity;

	SwitcherPreDrawListener(OrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onPreDraw() {
		// Removing itself first keeps later frames from resetting the offset while the animation
		// runs.
		activity.panelSwitcher.getViewTreeObserver().removeOnPreDrawListener(this);
		activity.panelSwitcher.setTranslationY(-activity.panelSwitcher.getHeight());
		return true;
	}

}
