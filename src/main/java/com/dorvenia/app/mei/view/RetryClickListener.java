/*
 * Click listener for the fail view. It reaches the popup through the callback's owner field and
 * calls loadData, which shows the loading view and sends a fresh request.
 */
package com.dorvenia.app.mei.view;

import android.view.View;

class RetryClickListener implements View.OnClickListener {

    RetryClickListener(LocationLoadCallback callback) {
        this.owner = callback;
    }

    @Override
    public void onClick(View v) {
        owner.owner.loadData();
    }

    final LocationLoadCallback owner;
}
