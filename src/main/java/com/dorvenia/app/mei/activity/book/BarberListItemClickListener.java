/*
 * Opens BarberDetailActivity for a tapped barber row, passing the barber id with the activity's
 * positionX and positionY as extras, and launching it through the activity's startIntent.
 */
package com.dorvenia.app.mei.activity.book;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dorvenia.app.mei.entity.BarbersBean;

class BarberListItemClickListener implements AdapterView.OnItemClickListener {

    final BarberListActivity activity;

    BarberListItemClickListener(BarberListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list's header rows (the pull view's, if any) come before the adapter's items.
        BarbersBean barbersBean = (BarbersBean) activity.adapter.getItem(position - ((ListView) parent).getHeaderViewsCount());
        // Subtracting the header count maps list position to adapter index, e.g. position 1 with
        // one header reads item 0; a null item starts nothing.
        if (barbersBean != null) {
            Intent intent = new Intent(activity, BarberDetailActivity.class);
            intent.putExtra("hairstylist_id", barbersBean.id);
            intent.putExtra("position_x", activity.positionX);
            intent.putExtra("position_y", activity.positionY);
            activity.startIntent(intent);
        }
    }

}
