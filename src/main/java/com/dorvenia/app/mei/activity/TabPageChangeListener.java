package com.dorvenia.app.mei.activity;

import android.support.v4.view.ViewPager;

/**
 * Page change listener of MainActivity's tab pager: the selected page's tab is highlighted.
 */
class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    final MainActivity activity;

    TabPageChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        activity.highlightTab(position);
    }
}
