/*
 * Wait-dialog callback bound to a MyOrderActivity.DialogCallback. Both cancel hooks are empty, so
 * cancelling the wait dialog triggers no action from this class.
 */
package com.dorvenia.app.mei.activity.my;

import android.app.Dialog;

import com.dorvenia.app.mei.view.WaitDialogUtil;

class MyOrderDialogCallback implements WaitDialogUtil.DialogCallback {
    final MyOrderActivity.DialogCallback owner;

    MyOrderDialogCallback(MyOrderActivity.DialogCallback dialogCallback) {
        owner = dialogCallback;
    }

    @Override
    public void onCancelledWithCode(Dialog dialog, int resultCode, Object extra) {
    }

    @Override
    public void onCancelled(Dialog dialog, Object extra) {
    }
}
