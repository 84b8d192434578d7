/*
 * Gson TypeToken that captures List<ServiceTimeBean>, letting ServiceTimeCallback parse "times"
 * into time-slot beans. The callback it receives is only stored.
 */
package com.dorvenia.app.mei.activity.book;

import com.google.gson.reflect.TypeToken;
import com.dorvenia.app.mei.entity.ServiceTimeBean;

import java.util.List;

class ServiceTimeListType extends TypeToken<List<ServiceTimeBean>> {

    final ServiceTimeCallback callback;

    ServiceTimeListType(ServiceTimeCallback callback) {
        super();
        this.callback = callback;
    }
}
