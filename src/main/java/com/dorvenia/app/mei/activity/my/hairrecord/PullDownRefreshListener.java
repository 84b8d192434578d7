/*
 * Restarts paging at index 0 on a pull-down, so the next success replaces the whole list.
 */
package com.dorvenia.app.mei.activity.my.hairrecord;

import android.widget.ListView;

import com.dorvenia.app.mei.widget.pulltorefresh.PullToRefreshBase;

class PullDownRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

	final HairRecordActivity activity;
	
	PullDownRefreshListener(HairRecordActivity a) {
		activity = a;
	}
	
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.refreshing = true;
		activity.noMoreData = false;
		activity.pageIndex = 0;
		activity.loadRecords();
		// Set after loadRecords, which returns early while this flag is true; onRequestFinish
		// clears it again.
		activity.pullRefreshing = true;
	}

}
