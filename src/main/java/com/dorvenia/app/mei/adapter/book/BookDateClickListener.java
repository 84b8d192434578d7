/*
 * Click handler for one date row that passes the row's view and position to the date adapter's
 * item listener.
 */
package com.dorvenia.app.mei.adapter.book;

import android.view.View;

class BookDateClickListener implements View.OnClickListener {
	final BookDateAdapter owner;
	private final BookDateAdapter.ViewHolder holder;
	private final int position;

	BookDateClickListener(BookDateAdapter bookDateAdapter, BookDateAdapter.ViewHolder holder,
			int position) {
		this.owner = bookDateAdapter;
		this.holder = holder;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// The position is the one captured when the row was bound.
		owner.itemClickListener.onItemClick(holder.itemView, position);
	}
}
