/*
 * Cancel callback for the wait dialog of BookChooseAreaActivity requests. It stores the callback
 * that created it, but both cancel handlers are empty, so cancelling runs no code here.
 */
package com.dorvenia.app.mei.activity.book;

import android.app.Dialog;

import com.dorvenia.app.mei.view.WaitDialogUtil;

class BookChooseAreaDialogListener implements WaitDialogUtil.DialogCallback {

    final BookChooseAreaActivity.BookChooseAreaCallback callback;

    BookChooseAreaDialogListener(BookChooseAreaActivity.BookChooseAreaCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCancelledWithCode(Dialog dialog, int code, Object tag) { }

    @Override
    public void onCancelled(Dialog dialog, Object tag) { }
}
