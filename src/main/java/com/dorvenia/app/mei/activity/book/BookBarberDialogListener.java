/*
 * Cancel callback for the wait dialog of BookBarberActivity requests. It keeps the callback that
 * created it, but both cancel handlers are empty, so cancelling the dialog, with or without a
 * code, runs nothing here.
 */
package com.dorvenia.app.mei.activity.book;

import android.app.Dialog;

import com.dorvenia.app.mei.view.WaitDialogUtil;

class BookBarberDialogListener implements WaitDialogUtil.DialogCallback {

    final BookBarberActivity.BookBarberCallback callback;

    BookBarberDialogListener(BookBarberActivity.BookBarberCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCancelledWithCode(Dialog dialog, int code, Object tag) {
    }

    @Override
    public void onCancelled(Dialog dialog, Object tag) {
    }
}
