/*
 * Fetches more when scrolling stops with the last row visible. pageIndex is set to the number of
 * items already held for the current type, and fetchCollections sends it as the index. With 10
 * shops loaded, the next request asks from index 10.
 */
package com.dorvenia.app.mei.activity.my.collect;

import android.widget.AbsListView;

class ScrollLoadListener implements AbsListView.OnScrollListener {
	final MyCollectionDetailActivity activity;

	ScrollLoadListener(MyCollectionDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 当不滚动时 检测最后一项是否是ListView的最后一项
		if (scrollState == SCROLL_STATE_IDLE
				&& view.getLastVisiblePosition() == (view.getCount() - 1)) {
			// 完全空闲 加载下一页
			if ("0"
					.equals(activity.type)) {
				activity.pageIndex = activity.shopList.size();
			} else if ("1"
					.equals(activity.type)) {
				activity.pageIndex = activity.barberList.size();
			} else {
				activity.pageIndex = activity.dairyList.size();
			}
			activity.fetchCollections();
		}


	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
						 int visibleItemCount, int totalItemCount) {

	}
}
