/*
 * Forwards a click to the adapter's item click listener along with the row position fixed when
 * this listener was created.
 */
package com.dorvenia.app.mei.adapter.my;

import android.view.View;

class HairItemClickListener implements View.OnClickListener {
	final StaggeredMyHairAdapter adapter;

	private final int position;

	HairItemClickListener(StaggeredMyHairAdapter staggeredmyhairadapter, int i) {
		adapter = staggeredmyhairadapter;
		position = i;
	}

	@Override
	public void onClick(View view) {
		adapter.itemClickListener.onItemClick(view, position);
	}

}
