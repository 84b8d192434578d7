/*
 * Applies an area and business scope picked in the location popup to the booking fragment, shows
 * them as "area/scope", empties the shop list and requests shops again.
 */
package com.dorvenia.app.mei.activity.fragment;

import com.dorvenia.app.mei.view.LocationPopup;

/**
 * Area select listener
 * 
 */
class BookingAreaSelectListener implements LocationPopup.OnLocationChosenListener {
    final BookingFragment fragment;

    BookingAreaSelectListener(BookingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLocationChosen(String area, String businessScope) {
        fragment.area = area;
        fragment.businessScope = businessScope;
        fragment.locationText.setText(area + "/" + businessScope);
        fragment.clearShops();
        // Clears requestBlocked, which BookingShopCallback sets at the end of paging, so the new
        // filter can load.
        fragment.requestBlocked = false;
        fragment.requestShops();
    }
}
