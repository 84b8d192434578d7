/*
 * Passes each tapped grid position to the service adapter's setSelectedPosition; the adapter keeps
 * the selection that submitOrder later reads.
 */
package com.dorvenia.app.mei.view;

import android.view.View;
import android.widget.AdapterView;

class ServiceItemClickListener implements AdapterView.OnItemClickListener {
	final FastBookDialog owner;

	ServiceItemClickListener(FastBookDialog hostView) {
		owner = hostView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		owner.serviceAdapter.setSelectedPosition(position);
	}
}
