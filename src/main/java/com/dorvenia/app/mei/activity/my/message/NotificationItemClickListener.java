/*
 * Forwards a notice row tap, with all four arguments unchanged, to NotificationActivity's own
 * onItemClick, so the activity handles it as if it were the list's listener.
 */
package com.dorvenia.app.mei.activity.my.message;

import android.view.View;
import android.widget.AdapterView;

/**
 * Hands a tap on a notice row to NotificationActivity.onItemClick.
 */
class NotificationItemClickListener implements AdapterView.OnItemClickListener {
    final NotificationActivity activity;

    NotificationItemClickListener(NotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.onItemClick(parent, view, position, id);
    }
}
