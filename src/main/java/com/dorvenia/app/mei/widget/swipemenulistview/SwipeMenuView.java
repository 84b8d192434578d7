/*
 * The constructor adds one ImageView button per menu item, in the menu's order, each as wide as
 * the item's width and as tall as the row; its click listener passes the button's index to the
 * adapter's onItemClick. The list position is set by the adapter each time the row is bound.
 */
package com.dorvenia.app.mei.widget.swipemenulistview;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/** The row of menu buttons behind one list row; a tap on a button goes to the adapter. */
public class SwipeMenuView extends LinearLayout {

	private int position;

	SwipeMenuView(Context context, final SwipeMenu menu, final SwipeMenuAdapter adapter) {
		super(context);
		for (int i = 0; i < menu.items.size(); i++) {
			SwipeMenuItem item = menu.items.get(i);
			ImageView button = new ImageView(context);
			button.setBackgroundDrawable(item.background);
			button.setImageDrawable(item.icon);
			button.setScaleType(ImageView.ScaleType.CENTER);
			final int index = i;
			button.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					adapter.onItemClick(SwipeMenuView.this, menu, index);
				}
			});
			addView(button, new LayoutParams(item.width, LayoutParams.MATCH_PARENT));
		}
	}

	public int getPosition() {
		return position;
	}

	void setPosition(int position) {
		this.position = position;
	}
}
