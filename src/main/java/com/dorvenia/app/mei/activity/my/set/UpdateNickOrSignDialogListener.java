/*
 * Receives cancel events from the wait dialog shown while a nickname or signature update runs; it
 * keeps the request callback, and neither cancel hook acts on it.
 */
package com.dorvenia.app.mei.activity.my.set;

import android.app.Dialog;

import com.dorvenia.app.mei.view.WaitDialogUtil;

class UpdateNickOrSignDialogListener implements WaitDialogUtil.DialogCallback {
    final UpdateNickOrSignActivity.UpdateRequestCallback callback;

    UpdateNickOrSignDialogListener(UpdateNickOrSignActivity.UpdateRequestCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCancelledWithCode(Dialog dialog, int i, Object o) {

    }

    @Override
    public void onCancelled(Dialog dialog, Object o) {

    }
}
