/*
 * Repeats a past search: the tapped history row's map supplies its record string, which fills the
 * keyword field and is searched directly, untrimmed.
 */
package com.dorvenia.app.mei.activity.book;

import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

class SearchHistoryItemClickListener implements AdapterView.OnItemClickListener {

    final ShopSearchActivity activity;

    SearchHistoryItemClickListener(ShopSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Map data = (Map) activity.historyItems.get(position);
        // Each history entry must be a Map holding a String under record.
        String record = (String) data.get("record");
        activity.keywordInput.setText(record);
        activity.search(record);
    }

}
