/*
 * Click handler for one barber row that forwards the row's view and bound position to the
 * adapter's item listener.
 */
package com.dorvenia.app.mei.adapter.book;

import android.view.View;

class BarbersBeanClickListener implements View.OnClickListener {
	final BarbersBeanAdapter owner;
	private final BarbersBeanAdapter.ViewHolder holder;
	private final int position;

	BarbersBeanClickListener(BarbersBeanAdapter barbersBeanAdapter, BarbersBeanAdapter.ViewHolder holder,
			int position) {
		this.owner = barbersBeanAdapter;
		this.holder = holder;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// The position is fixed at bind time, while the listener is read from the owner when the
		// row is clicked.
		owner.itemClickListener.onItemClick(holder.itemView, position);
	}
}
