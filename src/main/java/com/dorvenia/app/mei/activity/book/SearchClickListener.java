/*
 * Search button handler: reads the keyword field, trims surrounding whitespace, and passes the
 * result, possibly empty, to the activity's search.
 */
package com.dorvenia.app.mei.activity.book;

import android.view.View;

class SearchClickListener implements View.OnClickListener {

    final ShopSearchActivity activity;

    SearchClickListener(ShopSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String key = activity.keywordInput.getText().toString().trim();
        activity.search(key);
    }

}
