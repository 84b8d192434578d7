package com.dorvenia.app.mei.widget.swipemenulistview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

/** A list row: the adapter's view over its menu, moved left to show the menu. */
class SwipeMenuLayout extends FrameLayout {

	View content;
	final SwipeMenuView menuView;

	SwipeMenuLayout(Context context, View content, SwipeMenuView menuView) {
		super(context);
		this.menuView = menuView;
		addView(menuView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END));
		setContent(content);
	}

	void setContent(View view) {
		if (content != view) {
			removeView(content);
			content = view;
			addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
	}

	/** Moves the row left by dx (0 to the menu's width). */
	void swipe(float dx) {
		content.setTranslationX(-Math.max(0, Math.min(menuView.getWidth(), dx)));
	}
}
