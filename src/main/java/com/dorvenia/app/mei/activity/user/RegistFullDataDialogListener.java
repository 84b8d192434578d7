/*
 * Wait-dialog callback that holds a RegistFullDataActivity.FullDataCallback; both cancel
 * notifications arrive here but do nothing and leave the callback untouched.
 */
package com.dorvenia.app.mei.activity.user;

import android.app.Dialog;

import com.dorvenia.app.mei.view.WaitDialogUtil;

class RegistFullDataDialogListener implements WaitDialogUtil.DialogCallback {
    final RegistFullDataActivity.FullDataCallback callback;

    RegistFullDataDialogListener(RegistFullDataActivity.FullDataCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCancelledWithCode(Dialog dialog, int taskCode, Object tag) {

    }

    @Override
    public void onCancelled(Dialog dialog, Object tag) {

    }
}
