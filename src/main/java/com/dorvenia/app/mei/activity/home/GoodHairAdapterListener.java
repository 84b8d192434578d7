/*
 * Forwards a like tap from the hair adapter to the activity. It passes the item id, not the row
 * position, to submitHairImage.
 */
package com.dorvenia.app.mei.activity.home;

import android.view.View;

import com.dorvenia.app.mei.adapter.home.GoodHairAdapter;

class GoodHairAdapterListener implements GoodHairAdapter.OnLikeClickListener {
    final GoodHairDetalActivity activity;

    GoodHairAdapterListener(GoodHairDetalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLikeClick(View view, int id) {
        this.activity.submitHairImage(id);
    }
}
