/*
 * Tells the layout's swipe listener that a swipe has finished, doing nothing when the layout has
 * no listener set.
 */
package com.dorvenia.app.mei.view;

class ScrollFinishRunnable implements Runnable {
  final SwipeBackLayout.DragCallback target;

  ScrollFinishRunnable(SwipeBackLayout.DragCallback target) {
    this.target = target;
  }

  @Override public void run() {
    if (target.layout.swipeListener != null) target.layout.swipeListener.onSwipeFinished();
  }
}
