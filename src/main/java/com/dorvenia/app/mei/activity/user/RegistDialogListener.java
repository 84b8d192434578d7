/*
 * Wait-dialog callback that holds a RegistActivity.RegistCallback; both cancel notifications
 * arrive here but do nothing and leave the callback untouched.
 */
package com.dorvenia.app.mei.activity.user;

import android.app.Dialog;

import com.dorvenia.app.mei.view.WaitDialogUtil;

class RegistDialogListener implements WaitDialogUtil.DialogCallback {
    final RegistActivity.RegistCallback callback;

    RegistDialogListener(RegistActivity.RegistCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCancelledWithCode(Dialog dialog, int taskCode, Object tag) {

    }

    @Override
    public void onCancelled(Dialog dialog, Object tag) {

    }
}
