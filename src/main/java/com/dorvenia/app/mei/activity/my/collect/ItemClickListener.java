/*
 * Opens the detail screen for a tapped row by passing its list position to openDetail, which picks
 * the target by type.
 */
package com.dorvenia.app.mei.activity.my.collect;

import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener {
	final MyCollectionDetailActivity activity;

	ItemClickListener(MyCollectionDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
		activity.openDetail(position);
	}
}
