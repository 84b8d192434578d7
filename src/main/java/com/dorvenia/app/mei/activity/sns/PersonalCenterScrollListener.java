/*
 * Feeds list scroll positions to the activity's dataLoader: each onScroll passes the first visible
 * index and the list's topmost child view, while scroll state changes are ignored.
 */
package com.dorvenia.app.mei.activity.sns;

import android.widget.AbsListView;

class PersonalCenterScrollListener implements AbsListView.OnScrollListener
{
    final PersonalCenterActivity activity;

    PersonalCenterScrollListener(PersonalCenterActivity activity)
    {
        this.activity = activity;   
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount)
    {
        activity.dataLoader.onScrolled(firstVisibleItem, activity.listView.getChildAt(0));
    }

}
