/*
 * Scrolls the detail list so item 0 sits above the top by the combined heights of the two header
 * layouts, and clears replyPosition.
 */
package com.dorvenia.app.mei.activity.sns;

class ScrollToTopRunnable implements Runnable
{
    final SnsDetailInfoActivity activity;

    ScrollToTopRunnable(SnsDetailInfoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        // The heights are read when the runnable runs, so the layouts must already be measured for
        // the offset to be right.
        int offset = activity.userContentLayout.getHeight() + activity.userInfoLayout.getHeight();
        activity.replyPosition = 0;
        activity.listView.setSelectionFromTop(0, -offset);
    }
}
