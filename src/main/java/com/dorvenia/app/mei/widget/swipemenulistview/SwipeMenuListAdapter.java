/*
 * Connects swipe menus to the owning SwipeMenuListView. Menu building and menu item clicks go to
 * the listeners stored on that view, and any of them may be left null.
 */
package com.dorvenia.app.mei.widget.swipemenulistview;

import android.content.Context;
import android.widget.ListAdapter;

class SwipeMenuListAdapter extends SwipeMenuAdapter {

    SwipeMenuListAdapter(SwipeMenuListView listView, Context context,
                         ListAdapter adapter) {
        super(context, adapter);
        this.listView = listView;
    }

    final SwipeMenuListView listView;

    @Override
    public void onItemClick(SwipeMenuView view, SwipeMenu menu, int index) {
        // With no click listener, handled stays false, so the swipe-end callback still fires.
        boolean handled = false;
        if (listView.menuItemClickListener != null)
            handled = listView.menuItemClickListener.onMenuItemClick(view.getPosition(), menu, index);
        if ((listView.swipeListener != null) && (!handled))
            listView.swipeListener.onSwipeEnd();
    }

    @Override
    public void createMenu(SwipeMenu menu) {
        if (listView.menuCreator != null)
            listView.menuCreator.create(menu);
    }
}
