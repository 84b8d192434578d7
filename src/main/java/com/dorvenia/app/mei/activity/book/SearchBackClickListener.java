/*
 * Back click on the shop search screen; it finishes the activity and does nothing else.
 */
package com.dorvenia.app.mei.activity.book;

import android.view.View;

class SearchBackClickListener implements View.OnClickListener {

    final ShopSearchActivity activity;

    SearchBackClickListener(ShopSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
