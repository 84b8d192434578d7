/*
 * Builds the swipe menu for each row: one item with a red background, 90 dp wide, showing a white
 * delete icon. Because it is the only item it has index 0, which SwipeMenuItemClickListener maps
 * to confirmCancel.
 */
package com.dorvenia.app.mei.activity.my.collect;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.dorvenia.app.mei.R;
import com.dorvenia.app.mei.util.UpdateDialogUtil;
import com.dorvenia.app.mei.widget.swipemenulistview.SwipeMenu;
import com.dorvenia.app.mei.widget.swipemenulistview.SwipeMenuCreator;
import com.dorvenia.app.mei.widget.swipemenulistview.SwipeMenuItem;

class MenuCreator implements SwipeMenuCreator {
	final MyCollectionDetailActivity activity;

	MenuCreator(MyCollectionDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void create(SwipeMenu menu) {
		SwipeMenuItem deleteItem = new SwipeMenuItem(
				activity.getApplicationContext());
		deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
				0x3F, 0x25)));
		deleteItem.setWidth(UpdateDialogUtil.dpToPx(activity.getBaseContext(), 90.0F));
		deleteItem.setIcon(R.drawable.icon_collect_delete_white);
		menu.addMenuItem(deleteItem);
	}
}
