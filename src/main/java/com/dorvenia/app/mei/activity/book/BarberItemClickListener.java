/*
 * Opens BarberDetailActivity for a tapped barber on the shop info screen, passing its id as
 * hairstylist_id and waiting for a result under request code 1005.
 */
package com.dorvenia.app.mei.activity.book;

import android.content.Intent;
import android.view.View;

import com.dorvenia.app.mei.adapter.book.BarbersBeanAdapter;
import com.dorvenia.app.mei.entity.BarbersBean;

class BarberItemClickListener implements BarbersBeanAdapter.OnItemClickListener {

    final BussinessInfoActivity activity;

    BarberItemClickListener(BussinessInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        BarbersBean barbersBean = activity.barbersAdapter.getBarber(position);
        // A position the adapter cannot resolve returns here, leaving selectedBarberIndex
        // unchanged.
        if (barbersBean == null) return;
        // The index is stored on the activity before launching, so it outlives this call.
        activity.selectedBarberIndex = position;
        String hairstylist_id = barbersBean.id;
        Intent intent = new Intent(activity, BarberDetailActivity.class);
        intent.putExtra("hairstylist_id", hairstylist_id);
        activity.startActivityForResult(intent, 1005);
    }

}
