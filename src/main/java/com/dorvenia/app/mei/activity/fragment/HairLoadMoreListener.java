package com.dorvenia.app.mei.activity.fragment;

import com.dorvenia.app.mei.widget.pulltorefresh.PullToRefreshBase;

/**
 * Loads more news when the last item is visible
 * 
 */
class HairLoadMoreListener implements PullToRefreshBase.OnLastItemVisibleListener {
    final HairFragment fragment;

    HairLoadMoreListener(HairFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLastItemVisible() {
        // Load-more is delegated to updateNewsCount; no request is made here.
        fragment.updateNewsCount();
    }
}
