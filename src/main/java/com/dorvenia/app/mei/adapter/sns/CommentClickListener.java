/*
 * Opens the detail screen for the SnsBinder's current post and passes true as the flag, whereas
 * ContentClickListener and ItemClickListener pass false.
 */
package com.dorvenia.app.mei.adapter.sns;

import android.view.View;

import com.dorvenia.app.mei.util.IntentNavigator;

class CommentClickListener implements View.OnClickListener {
    final SnsBinder outer;
    CommentClickListener(SnsBinder snsBinder) {
        this.outer = snsBinder;
    }
    @Override
    public void onClick(View v) {
        IntentNavigator.openSnsDetail(outer.activity,
                outer.bean, true);
    }
}
