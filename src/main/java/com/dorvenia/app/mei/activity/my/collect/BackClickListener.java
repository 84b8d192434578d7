/*
 * Back-button handler that mirrors onKeyDown. For type "1" it clears the stored default barber if
 * the barber list is empty and sets result 1001, then it finishes.
 */
package com.dorvenia.app.mei.activity.my.collect;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final MyCollectionDetailActivity activity;

	BackClickListener(MyCollectionDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if ("1".equals(activity.type)) {
			if (activity.barberList.size() == 0) {
				activity.clearDefaultBarber();
			}
			activity.setResult(1001);
		}
		activity.finish();
	}
}
