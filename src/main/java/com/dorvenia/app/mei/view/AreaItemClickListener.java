/*
 * Handles taps in the right-hand area list of a LocationPopup. It pairs the tapped area with the
 * entry at the popup's selectedIndex, passes both names to the chosen listener if one is set, and
 * then dismisses the popup.
 */
package com.dorvenia.app.mei.view;

import android.view.View;
import android.widget.AdapterView;

import com.dorvenia.app.mei.entity.LocationInfo;

/**
 * 右侧区域列表点击事件
 */
class AreaItemClickListener implements AdapterView.OnItemClickListener {

    AreaItemClickListener(LocationPopup popup) {
        owner = popup;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The left-hand entry comes from selectedIndex, not from this event, so it is the row last
        // tapped in the left list, or row 0 if none has been tapped.
        LocationInfo province = (LocationInfo) owner.provinceList.getItemAtPosition(owner.selectedIndex);
        String area = (String) owner.areaList.getItemAtPosition(position);


        if (owner.chosenListener != null) {
            owner.chosenListener.onLocationChosen(province.name, area);

        }

        owner.dismiss();
    }

    final LocationPopup owner;
}
