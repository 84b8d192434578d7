/*
 * Supplies a dialog callback for the capture screen whose two cancel hooks are empty, so
 * cancelling the dialog triggers nothing here.
 */
package com.dorvenia.app.mei.activity.home;

import android.app.Dialog;

import com.dorvenia.app.mei.view.WaitDialogUtil;

class DialogActionAdapter implements WaitDialogUtil.DialogCallback {
    final CaptureActivity activity;

    DialogActionAdapter(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancelled(Dialog dialog, Object o) {
    }

    @Override
    public void onCancelledWithCode(Dialog dialog, int action, Object o) {
    }
}
