/*
 * Routes swipe-menu taps. Index 0 is the single delete item built by MenuCreator and starts
 * confirmCancel for that row. Any other index is ignored.
 */
package com.dorvenia.app.mei.activity.my.collect;

import com.dorvenia.app.mei.widget.swipemenulistview.SwipeMenu;
import com.dorvenia.app.mei.widget.swipemenulistview.SwipeMenuListView;

class SwipeMenuItemClickListener implements SwipeMenuListView.OnMenuItemClickListener {
	final MyCollectionDetailActivity activity;

	SwipeMenuItemClickListener(MyCollectionDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
		switch (index) {
			case 0:
				activity.confirmCancel(position);
				break;
			default:
				break;
		}
		return false;
	}
}
