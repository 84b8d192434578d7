/*
 * Closes ConversationListActivity when its back view is clicked.
 */
package com.dorvenia.app.mei.activity.my.message;

import android.view.View;

/**
 * Back button of ConversationListActivity.
 */
class ConversationListBackListener implements View.OnClickListener {
    final ConversationListActivity activity;

    ConversationListBackListener(ConversationListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // finish only; no result is set.
        activity.finish();
    }
}
