/*
 * Turns a tap on a conversation list row into ConversationListActivity.openPageByType with the
 * row's position as the type; the adapter view, row view and row id are ignored.
 */
package com.dorvenia.app.mei.activity.my.message;

import android.view.View;
import android.widget.AdapterView;

/**
 * Opens the inbox of the tapped row (comment, like, @, notice).
 */
class ConversationListItemClickListener implements AdapterView.OnItemClickListener {
    final ConversationListActivity activity;

    ConversationListItemClickListener(ConversationListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.openPageByType(position);
    }
}
