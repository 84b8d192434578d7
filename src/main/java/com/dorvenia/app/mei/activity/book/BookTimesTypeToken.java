package com.dorvenia.app.mei.activity.book;

import com.google.gson.reflect.TypeToken;
import com.dorvenia.app.mei.entity.ServiceTimeBean;

import java.util.List;

/** Gson type token for the available time-slot list */
class BookTimesTypeToken extends TypeToken<List<ServiceTimeBean>> {
    final BookTimesCallback owner;

    /**
     * Subclassing TypeToken keeps List<ServiceTimeBean> visible to Gson despite erasure.
     */
    BookTimesTypeToken(BookTimesCallback owner) {
        this.owner = owner;
    }
}
