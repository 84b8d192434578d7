/*
 * Polls a MyScrollView's scroll position. Each message compares getScrollY with lastScrollY and
 * reposts itself after 5 ms while the value is still changing. It reports the current position to
 * onScrollListener on every message, so the first message that sees no change gives the final
 * report and ends the polling.
 */
package com.dorvenia.app.mei.view;

import android.os.Handler;
import android.os.Message;

class ScrollHandler extends Handler {

    ScrollHandler(MyScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public void handleMessage(Message msg) {
        int scrollY = scrollView.getScrollY();
        // keep polling until the scroll position stops changing
        if (scrollView.lastScrollY != scrollY) {
            scrollView.lastScrollY = scrollY;
            scrollView.scrollHandler.sendMessageDelayed(scrollView.scrollHandler.obtainMessage(), 5L);
        }
        if (scrollView.onScrollListener != null)
            scrollView.onScrollListener.onScroll(scrollY);
    }

    final MyScrollView scrollView;
}
