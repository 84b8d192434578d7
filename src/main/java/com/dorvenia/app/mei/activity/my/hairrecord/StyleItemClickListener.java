/*
 * Marks the tapped style row as selected in the adapter.
 */
package com.dorvenia.app.mei.activity.my.hairrecord;

import android.view.View;
import android.widget.AdapterView;

class StyleItemClickListener implements AdapterView.OnItemClickListener {

	 final ChooseStlyelistActivity activity;
	 
	 StyleItemClickListener(ChooseStlyelistActivity a) {
		activity = a;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The adapter index is one less than the list position: tapping position 3 selects index
		// 2.
		activity.adapter.setSelectedPosition(position - 1);
	}

}
