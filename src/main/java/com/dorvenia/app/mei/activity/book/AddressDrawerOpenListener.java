/*
 * When the address screen's sliding drawer finishes opening, switches its slide icon to the
 * close-event drawable; the close listener restores the plain icon afterwards.
 */
package com.dorvenia.app.mei.activity.book;

import android.widget.SlidingDrawer;

import com.dorvenia.app.mei.R;

class AddressDrawerOpenListener implements SlidingDrawer.OnDrawerOpenListener {

    final BussinessAddress address;

    AddressDrawerOpenListener(BussinessAddress address) {
        this.address = address;
    }

    @Override
    public void onDrawerOpened() {
        address.slideEventIcon.setImageResource(R.drawable.btn_event_close);
    }

}
