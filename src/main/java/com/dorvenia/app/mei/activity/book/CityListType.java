/*
 * Gson TypeToken that captures List<String> for the city list. The callback it receives is only
 * stored.
 */
package com.dorvenia.app.mei.activity.book;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class CityListType extends TypeToken<List<String>> {

    final CityListCallback callback;

    CityListType(CityListCallback callback) {
        super();
        this.callback = callback;
    }
}
