/*
 * Hides ShopSearchActivity's empty-result message and its line on each edit of the search field;
 * the other two callbacks do nothing.
 */
package com.dorvenia.app.mei.activity.book;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/** Typing a new keyword clears the "no result" message of the last search. */
class SearchTextWatcher implements TextWatcher {

    final ShopSearchActivity activity;

    SearchTextWatcher(ShopSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Both are hidden even when the edit empties the field; only a later search can show them
        // again.
        activity.noContentView.setVisibility(View.GONE);
        activity.noContentLine.setVisibility(View.GONE);
    }
}
