/*
 * Forwards a tap on the barber adapter's favorite control to toggleBarberFavorite with the row
 * position, which sets or clears that barber as the default.
 */
package com.dorvenia.app.mei.activity.my.collect;

import android.view.View;

import com.dorvenia.app.mei.adapter.my.CollectBarberAdapter;

class FavoriteClickListener implements CollectBarberAdapter.OnBarberClickListener {
	final MyCollectionDetailActivity activity;

	FavoriteClickListener(MyCollectionDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onBarberClick(View v, int pos) {
		activity.toggleBarberFavorite(pos);
	}
}
