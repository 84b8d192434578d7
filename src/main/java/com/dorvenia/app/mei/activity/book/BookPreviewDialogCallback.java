/*
 * Cancel callback for the wait dialog of BookPreviewActivity requests. Both the plain and the
 * coded cancel handlers are empty, so cancelling the dialog triggers nothing here.
 */
package com.dorvenia.app.mei.activity.book;

import android.app.Dialog;

import com.dorvenia.app.mei.view.WaitDialogUtil;

class BookPreviewDialogCallback implements WaitDialogUtil.DialogCallback {

    final BookPreviewActivity.BookPreviewCallback callback;

    BookPreviewDialogCallback(BookPreviewActivity.BookPreviewCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCancelledWithCode(Dialog dialog, int code, Object tag) {
    }

    @Override
    public void onCancelled(Dialog dialog, Object tag) {
    }
}
