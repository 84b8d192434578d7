package com.dorvenia.app.mei.activity;

/**
 * Stores the distance between the first two children of GuideActivity's point container.
 */
class GuideOffsetTask implements Runnable {
    final GuideActivity activity;

    GuideOffsetTask(GuideActivity activity) {
        this.activity = activity;
    }

    /**
     * Must run after layout. Before layout both lefts are 0, which gives a width of 0. It also
     * needs at least two children, or getChildAt returns null.
     */
    @Override
    public void run() {
        // Example: children laid out at left 0 and 40 give pageWidth 40.
        activity.pageWidth = activity.pointContainer.getChildAt(1).getLeft()
                - activity.pointContainer.getChildAt(0).getLeft();
    }
}
