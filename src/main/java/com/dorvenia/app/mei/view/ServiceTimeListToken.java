/*
 * Subclassing TypeToken keeps the generic type List<ServiceTimeBean>, so Gson can build a typed
 * list from JSON.
 */
package com.dorvenia.app.mei.view;

import com.google.gson.reflect.TypeToken;
import com.dorvenia.app.mei.entity.ServiceTimeBean;

import java.util.List;

class ServiceTimeListToken extends TypeToken<List<ServiceTimeBean>> {

	final TimeFetchCallback owner;

	ServiceTimeListToken(TimeFetchCallback callback) {
		owner = callback;
	}

}
