/*
 * Keyboard action handler for the search field: the search action runs a search with the trimmed
 * keyword, and other actions do nothing.
 */
package com.dorvenia.app.mei.activity.book;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {

    final ShopSearchActivity activity;

    SearchEditorActionListener(ShopSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (actionId) {
            case EditorInfo.IME_ACTION_SEARCH:
                String key = activity.keywordInput.getText().toString().trim();
                activity.search(key);
                break;
            default:
        }
        // Returning true reports every editor action as handled, including non-search ones.
        return true;
    }

}
