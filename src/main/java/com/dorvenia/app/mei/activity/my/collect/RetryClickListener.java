package com.dorvenia.app.mei.activity.my.collect;

import android.view.View;

/**
 * Retry after a failed load. It clears the current type's list, then fetches again from the first
 * page.
 */
class RetryClickListener implements View.OnClickListener {
	final MyCollectionDetailActivity activity;

	RetryClickListener(MyCollectionDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if ("0".equals(activity.type)) {
			activity.shopList.clear();
		} else if ("1".equals(activity.type)) {
			activity.barberList.clear();
		} else {
			activity.dairyList.clear();
		}
		activity.pageIndex = 0;
		activity.fetchCollections();
	}
}
