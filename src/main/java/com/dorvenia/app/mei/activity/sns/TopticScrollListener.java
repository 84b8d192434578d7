/*
 * Passes each scroll of TopticActivity's list to topticLoader.onScrolled with the first visible
 * position. Scroll state changes are ignored.
 */
package com.dorvenia.app.mei.activity.sns;

import android.widget.AbsListView;

class TopticScrollListener implements AbsListView.OnScrollListener
{
    final TopticActivity activity;

    TopticScrollListener(TopticActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        // getChildAt(0) returns null when the list has no children, and that null is passed on as
        // it is.
        activity.topticLoader.onScrolled(firstVisibleItem, activity.listView.getChildAt(0));
    }
}
