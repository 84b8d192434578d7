/*
 * Swaps the address screen's slide icon back to the plain event drawable whenever its sliding
 * drawer finishes closing, undoing the open listener's close icon.
 */
package com.dorvenia.app.mei.activity.book;

import android.widget.SlidingDrawer;

import com.dorvenia.app.mei.R;

class AddressDrawerCloseListener implements SlidingDrawer.OnDrawerCloseListener {

    final BussinessAddress address;

    AddressDrawerCloseListener(BussinessAddress address) {
        this.address = address;
    }

    @Override
    public void onDrawerClosed() {
        address.slideEventIcon.setImageResource(R.drawable.btn_event);
    }

}
