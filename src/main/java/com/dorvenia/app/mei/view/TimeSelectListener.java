/*
 * Stores the label of the picked time item as selectedTime and logs it; submitOrder later strips
 * its colons to build the order time.
 */
package com.dorvenia.app.mei.view;

import com.dorvenia.app.mei.util.LogUtil;
import com.dorvenia.app.mei.view.loopview.OnItemSelectedListener;

import java.util.Map;

class TimeSelectListener implements OnItemSelectedListener {

	final FastBookDialog owner;

	TimeSelectListener(FastBookDialog hostView) {
		owner = hostView;
	}

	@Override
	public void onItemSelected(int index) {
		Map<String, Object> item = owner.timeLoopView.getItem(index);
		String time = item.get("name").toString();
		owner.selectedTime = time;
		LogUtil.info("wplog", "loopViewTime name:" + time);
	}

}
