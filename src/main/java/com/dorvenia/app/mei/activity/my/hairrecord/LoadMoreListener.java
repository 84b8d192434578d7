/*
 * Requests the next page when the last row of the list becomes visible, appending to the records
 * rather than replacing them.
 */
package com.dorvenia.app.mei.activity.my.hairrecord;

import com.dorvenia.app.mei.widget.pulltorefresh.PullToRefreshBase;

class LoadMoreListener implements PullToRefreshBase.OnLastItemVisibleListener {

	final HairRecordActivity activity;
	
	LoadMoreListener(HairRecordActivity a) {
		activity = a;
	}
	
	@Override
	public void onLastItemVisible() {
		activity.refreshing = false;
		// The offset is the count already loaded: with 20 records held, the request sends index
		// 20.
		activity.pageIndex = activity.records.size();
		activity.loadRecords();
	}

}
