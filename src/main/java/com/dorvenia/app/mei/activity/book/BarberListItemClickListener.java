package com.dorvenia.app.mei.activity.book;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dorvenia.app.mei.entity.BarbersBean;

class BarberListItemClickListener implements AdapterView.OnItemClickListener {

    final BarberListActivity activity;

    BarberListItemClickListener(BarberListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter index is one less than the list position, e.g. row 3 reads item 2.
        BarbersBean barbersBean = (BarbersBean) activity.adapter.getItem(position - 1);
        // A null item opens nothing.
        if (barbersBean != null) {
            Intent intent = new Intent(activity, BarberDetailActivity.class);
            intent.putExtra("hairstylist_id", barbersBean.id);
            // position_x and position_y travel with the hairstylist id to the detail screen.
            intent.putExtra("position_x", activity.positionX);
            intent.putExtra("position_y", activity.positionY);
            activity.startIntent(intent);
        }
    }

}
