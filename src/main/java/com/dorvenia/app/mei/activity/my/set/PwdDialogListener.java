/*
 * Listens for cancel events from a wait dialog on the password screen and holds the request
 * callback it was built with; both cancel handlers have empty bodies.
 */
package com.dorvenia.app.mei.activity.my.set;

import android.app.Dialog;

import com.dorvenia.app.mei.view.WaitDialogUtil;

class PwdDialogListener implements WaitDialogUtil.DialogCallback {
    final UpdatePwdActivity.PwdRequestCallback callback;

    PwdDialogListener(UpdatePwdActivity.PwdRequestCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCancelledWithCode(Dialog dialog, int code, Object userData) {
    }

    @Override
    public void onCancelled(Dialog dialog, Object userData) {
    }
}
