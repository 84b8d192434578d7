package com.dorvenia.app.mei.widget.swipemenulistview;

/** Fills the menu that each row of a SwipeMenuListView shows when swiped left. */
public interface SwipeMenuCreator {
	void create(SwipeMenu menu);
}
