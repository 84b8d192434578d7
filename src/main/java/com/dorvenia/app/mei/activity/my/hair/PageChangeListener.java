/*
 * Keeps ImageShowAndDoActivity in step with the pager. Each selected page index becomes
 * currentPosition, which the collect, delete and share actions read, and the title is redrawn for
 * the current list type.
 */
package com.dorvenia.app.mei.activity.my.hair;

import android.support.v4.view.ViewPager;

import com.dorvenia.app.mei.R;

class PageChangeListener implements ViewPager.OnPageChangeListener {


	final ImageShowAndDoActivity activity;

	PageChangeListener(ImageShowAndDoActivity imageShowAndDoActivity) {
		activity = imageShowAndDoActivity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		activity.currentPosition = position;
		// These numbers match the activity's type constants. Type 3 has a single page and needs no
		// update.
		switch (activity.showType) {
		case 1:// 发发喜欢
			activity.titleView.setText((activity.currentPosition + 1) + "/"
					+ activity.goodHairs.size());
			// The collect icon is refreshed on every page, since each image carries its own
			// isCollect flag.
			if ("0".equals(activity.goodHairs.get(activity.currentPosition).isCollect)) {
				activity.collectView
						.setImageResource(R.drawable.btn_store_favorites_slide);
			} else {
				activity.collectView
						.setImageResource(R.drawable.btn_store_favorites_red_slide);
			}
			break;
		case 2:// 我的美发
			activity.titleView.setText((activity.currentPosition + 1) + "/"
					+ activity.collectHairs.size());
			break;
		case 4:// 我的DUANG
			// DUANG pages show the first 10 characters of createDate in place of the n/total
			// counter set at start.
			activity.titleView
					.setText(activity.duangHairs.get(activity.currentPosition).createDate
							.substring(0, 10));
			break;
		default:
			break;
		}

	}
}
