/*
 * Wait-dialog callback that holds a LoginActivity.LoginCallback; both cancel notifications arrive
 * here but do nothing and leave the callback untouched.
 */
package com.dorvenia.app.mei.activity.user;

import android.app.Dialog;

import com.dorvenia.app.mei.view.WaitDialogUtil;

class LoginDialogListener implements WaitDialogUtil.DialogCallback {
    final LoginActivity.LoginCallback callback;

    LoginDialogListener(LoginActivity.LoginCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCancelledWithCode(Dialog dialog, int taskCode, Object tag) {

    }

    @Override
    public void onCancelled(Dialog dialog, Object tag) {

    }
}
