/*
 * Relays a heart click to the adapter's OnLikeClickListener with the row position captured at bind
 * time, reading that listener only when clicked.
 */
package com.dorvenia.app.mei.adapter.home;

import android.view.View;

class GoodHairClickListener implements View.OnClickListener{

	final GoodHairAdapter adapter;
	private final int position;
	
	GoodHairClickListener(GoodHairAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		adapter.listener.onLikeClick(v, position);
	}
	
}
