/*
 * Wait-dialog callback that keeps a reference to a network callback, but both of its cancel hooks
 * are empty. Cancelling the dialog, with or without an error code, therefore runs no code here.
 */
package com.dorvenia.app.mei.activity.book;

import android.app.Dialog;

import com.dorvenia.app.mei.view.WaitDialogUtil;

class BookDialogListener implements WaitDialogUtil.DialogCallback {
    final BookActivity.NetworkCallback callback;

    BookDialogListener(BookActivity.NetworkCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCancelledWithCode(Dialog dialog, int errorCode, Object result) {
    }

    @Override
    public void onCancelled(Dialog dialog, Object result) {
    }
}
