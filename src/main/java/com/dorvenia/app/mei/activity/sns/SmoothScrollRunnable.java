/*
 * Smoothly scrolls the given list to a stored position and top offset. It then ends the
 * pull-to-refresh and clears replyPosition on SnsDetailInfoActivity.
 */
package com.dorvenia.app.mei.activity.sns;

import android.widget.AbsListView;

class SmoothScrollRunnable implements Runnable
{
    final SnsDetailInfoActivity activity;
    private final AbsListView view;
    private final int position;
    private final int offset;

    SmoothScrollRunnable(SnsDetailInfoActivity activity, AbsListView view, int position, int offset)
    {
        this.activity = activity;
        this.view = view;
        this.position = position;
        this.offset = offset;
    }

    @Override
    public void run()
    {
        // position and offset are fixed when the runnable is built, so later changes to the list
        // do not move the target.
        view.smoothScrollToPositionFromTop(position, offset);
        activity.refreshListView.onRefreshComplete();
        activity.replyPosition = 0;
    }
}
