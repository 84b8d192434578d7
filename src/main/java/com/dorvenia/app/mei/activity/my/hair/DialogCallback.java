/*
 * Wait-dialog listener that keeps a reference to a request callback; both cancel hooks are empty,
 * so cancelling the dialog does nothing to the request.
 */
package com.dorvenia.app.mei.activity.my.hair;

import android.app.Dialog;

import com.dorvenia.app.mei.view.WaitDialogUtil;

class DialogCallback implements WaitDialogUtil.WaitDialogListener {

    final ImageShowAndDoActivity.RequestCallback callback;

    DialogCallback(ImageShowAndDoActivity.RequestCallback requestCallback) {
        callback = requestCallback;
    }

    @Override
    public void onCancelled(Dialog dialog, Object tag) {

    }

    @Override
    public void onCancelledWithCode(Dialog dialog, int code, Object tag) {

    }
}
