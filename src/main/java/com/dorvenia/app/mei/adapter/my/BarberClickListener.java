/*
 * Click handler that reports a barber row's position to CollectBarberAdapter's listener.
 */
package com.dorvenia.app.mei.adapter.my;

import android.view.View;

class BarberClickListener implements View.OnClickListener{

	final CollectBarberAdapter adapter;
	private final int position;

	BarberClickListener(CollectBarberAdapter adapter,int position){
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// Reads the listener at click time, so setListener must have run before any click arrives.
		adapter.listener.onBarberClick(v, position);
	}
	
}
