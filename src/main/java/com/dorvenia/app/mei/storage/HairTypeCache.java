/*
 * Caches a list of HairTypeBean as one fastjson string under a single key in the private
 * "GoodHair" preferences file; saveOutHairTypes writes it and getOutHairTypes parses it back.
 */
package com.dorvenia.app.mei.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.dorvenia.app.mei.entity.HairTypeBean;

import java.util.List;

public class HairTypeCache {

	private static final String PREFS_NAME = "GoodHair";
	private static final String KEY_OUT_HAIR_TYPE = "outhairType";

	private static SharedPreferences getPrefs(Context context) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public static List<HairTypeBean> getOutHairTypes(Context context) {
		String json = getPrefs(context).getString(KEY_OUT_HAIR_TYPE, "");

		List<HairTypeBean> beans = null;
		// An absent or empty stored string skips parsing, and a parse failure is swallowed, so
		// callers get null in both cases.
		if (!TextUtils.isEmpty(json)) {
			try {
				beans = JSON.parseArray(json, HairTypeBean.class);
			} catch (Exception e) {
				beans = null;
			}
		}
		return beans;
	}

	public static void saveOutHairTypes(Context context, List<HairTypeBean> types) {
		// Null or empty lists are stored as the empty string, so saving an empty list and reading
		// back yields null.
		if (null != types && types.size() != 0) {
			getPrefs(context).edit().putString(KEY_OUT_HAIR_TYPE, JSON.toJSONString(types)).commit();
		} else {
			getPrefs(context).edit().putString(KEY_OUT_HAIR_TYPE, "").commit();
		}
	}
}
