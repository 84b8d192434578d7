/*
 * Captures List<ServiceTimeBean> as a Gson TypeToken subclass, so HairTimeCallback can parse the
 * times text into a typed list.
 */
package com.dorvenia.app.mei.activity.fragment;

import com.google.gson.reflect.TypeToken;
import com.dorvenia.app.mei.entity.ServiceTimeBean;

import java.util.List;

class ServiceTimeTypeToken extends TypeToken<List<ServiceTimeBean>> {
    final HairTimeCallback parent;

    ServiceTimeTypeToken(HairTimeCallback parent) {
        this.parent = parent;
    }
}
