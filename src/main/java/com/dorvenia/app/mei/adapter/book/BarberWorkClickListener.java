/*
 * Click handler for one work-image row that reports the row's view and bound position to the
 * owning adapter's item listener.
 */
package com.dorvenia.app.mei.adapter.book;

import android.view.View;

class BarberWorkClickListener implements View.OnClickListener {
	final BarberWorkDisplayAdapter owner;
	private final BarberWorkDisplayAdapter.ViewHolder holder;
	private final int position;

	BarberWorkClickListener(BarberWorkDisplayAdapter barberWorkDisplayAdapter, BarberWorkDisplayAdapter.ViewHolder holder,
			int position) {
		this.owner = barberWorkDisplayAdapter;
		this.holder = holder;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// Reads the owner's listener at click time but reports the position captured when the row
		// was bound.
		owner.itemClickListener.onItemClick(holder.itemView, position);
	}
}
