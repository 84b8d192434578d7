package com.dorvenia.app.mei.widget.swipemenulistview;

import android.content.Context;
import android.widget.ListAdapter;

class SwipeMenuListAdapter extends SwipeMenuAdapter {

    SwipeMenuListAdapter(SwipeMenuListView paramSwipeMenuListView, Context paramContext,
                         ListAdapter paramListAdapter) {
        super(paramContext, paramListAdapter);
        listView = paramSwipeMenuListView;
    }

    final SwipeMenuListView listView;

    @Override
    public void onItemClick(SwipeMenuView paramSwipeMenuView, SwipeMenu paramSwipeMenu, int paramInt) {
        boolean bool = false;
        if (listView.menuItemClickListener != null)
            bool = listView.menuItemClickListener.onMenuItemClick(paramSwipeMenuView.getPosition(), paramSwipeMenu, paramInt);
        if ((listView.swipeListener != null) && (!bool))
            listView.swipeListener.onSwipeEnd();
    }

    @Override
    public void createMenu(SwipeMenu paramSwipeMenu) {
        if (listView.menuCreator != null)
            listView.menuCreator.create(paramSwipeMenu);
    }
}
