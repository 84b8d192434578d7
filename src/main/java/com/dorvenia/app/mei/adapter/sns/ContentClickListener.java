/*
 * Opens the detail screen for the bound post with false as the flag, and SnsBinder attaches it to
 * the content text view.
 */
package com.dorvenia.app.mei.adapter.sns;

import android.view.View;

import com.dorvenia.app.mei.util.IntentNavigator;

class ContentClickListener implements View.OnClickListener {

    final SnsBinder outer;
    ContentClickListener(SnsBinder snsBinder) {
        this.outer = snsBinder;
    }
    @Override
    public void onClick(View v) {
        IntentNavigator.openSnsDetail(outer.activity,
                outer.bean, false);
    }
}
