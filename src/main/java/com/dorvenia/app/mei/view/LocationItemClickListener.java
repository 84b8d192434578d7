/*
 * On a tap in the left list, stores the tapped row as the popup's selectedIndex and refreshes the
 * left adapter, whose getView then highlights that row and refills the right-hand area list.
 */
package com.dorvenia.app.mei.view;

import android.view.View;
import android.widget.AdapterView;

/**
 * 左侧地区列表点击事件
 */
class LocationItemClickListener implements AdapterView.OnItemClickListener {

    LocationItemClickListener(LocationPopup popup) {
        this.owner = popup;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        owner.selectedIndex = position;
        owner.provinceAdapter.notifyDataSetChanged();
    }

    final LocationPopup owner;
}
