/*
 * Wait-dialog callback held against a shop search callback; both cancel notifications, with and
 * without a status code, return at once without touching the dialog or the search.
 */
package com.dorvenia.app.mei.activity.book;

import android.app.Dialog;

import com.dorvenia.app.mei.view.WaitDialogUtil;

class SearchDialogListener implements WaitDialogUtil.DialogCallback {

    final ShopSearchActivity.ShopSearchCallback callback;

    SearchDialogListener(ShopSearchActivity.ShopSearchCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCancelled(Dialog dialog, Object obj) {

    }

    @Override
    public void onCancelledWithCode(Dialog dialog, int status, Object obj) {

    }
}
