/*
 * Closes ConversationActivity when its back view is clicked.
 */
package com.dorvenia.app.mei.activity.my.message;

import android.view.View;

/**
 * Back button of ConversationActivity.
 */
class ConversationBackListener implements View.OnClickListener {
    final ConversationActivity activity;

    ConversationBackListener(ConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // finish only; no result is set.
        activity.finish();
    }
}
