/*
 * Captures the List<HairRecordBean> type at runtime so that Gson can parse the response into
 * beans.
 */
package com.dorvenia.app.mei.activity.my.hairrecord;

import com.google.gson.reflect.TypeToken;
import com.dorvenia.app.mei.entity.HairRecordBean;

import java.util.List;

class RecordListTypeToken extends TypeToken<List<HairRecordBean>> {

	final RecordListCallback callback;
	
	RecordListTypeToken(RecordListCallback c) {
		super();
		callback = c;
	}
	
}
