/*
 * Reacts to a pick on the date wheel by storing the item's yyyyMMdd value as selectedDate and
 * asking FastBookDialog to load that date's time slots.
 */
package com.dorvenia.app.mei.view;

import com.dorvenia.app.mei.view.loopview.OnItemSelectedListener;

import java.util.Map;

class DateSelectListener implements OnItemSelectedListener {
	final FastBookDialog owner;

	DateSelectListener(FastBookDialog hostView) {
		owner = hostView;
	}

	@Override
	public void onItemSelected(int index) {
		Map<String, Object> item = owner.dateLoopView.getItem(index);

		String date = item.get("value").toString();
		owner.selectedDate = date;
		owner.loadTimes(date);
	}
}
