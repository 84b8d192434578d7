/*
 * Gson TypeToken subclass that captures List<String>, so getType() lets Gson parse a JSON array
 * into strings.
 */
package com.dorvenia.app.mei.activity.book;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class BookPreviewListType extends TypeToken<List<String>> {

    final BookPreviewActivity activity;

    BookPreviewListType(BookPreviewActivity activity) {
        super();
        this.activity = activity;
    }
}
