package com.dorvenia.app.mei.widget.swipemenulistview;

import android.content.Context;
import android.graphics.drawable.Drawable;

/** One button of a swipe menu: its background, width in pixels and icon. */
public class SwipeMenuItem {

	private final Context context;
	Drawable background, icon;
	int width;

	public SwipeMenuItem(Context context) {
		this.context = context;
	}

	public void setBackground(Drawable background) {
		this.background = background;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void setIcon(int resId) {
		icon = context.getResources().getDrawable(resId);
	}
}
