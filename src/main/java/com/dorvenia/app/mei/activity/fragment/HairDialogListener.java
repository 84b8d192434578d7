/*
 * Receives the wait dialog's cancel events for a hair fragment loading callback; both cancel
 * handlers are empty, so a cancel triggers no action here.
 */
package com.dorvenia.app.mei.activity.fragment;

import android.app.Dialog;

import com.dorvenia.app.mei.view.WaitDialogUtil;

class HairDialogListener implements WaitDialogUtil.DialogCallback {
    final HairFragment.LoadingCallback callback;

    HairDialogListener(HairFragment.LoadingCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCancelled(Dialog dialog, Object obj) {
    }

    @Override
    public void onCancelledWithCode(Dialog dialog, int errorCode, Object obj) {
    }
}
