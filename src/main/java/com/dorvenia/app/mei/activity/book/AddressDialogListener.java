/*
 * Wait-dialog callback tied to a BussinessAddress screen; both cancel hooks, with or without a
 * status code, return without acting on the dialog or the address.
 */
package com.dorvenia.app.mei.activity.book;

import android.app.Dialog;

import com.dorvenia.app.mei.view.WaitDialogUtil;

class AddressDialogListener implements WaitDialogUtil.DialogCallback {

    final BussinessAddress address;

    AddressDialogListener(BussinessAddress address) {
        this.address = address;
    }

    @Override
    public void onCancelled(Dialog dialog, Object obj) {

    }

    @Override
    public void onCancelledWithCode(Dialog dialog, int status, Object obj) {

    }
}
