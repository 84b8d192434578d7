/*
 * Caches three topic lists as fastjson strings in the private "toptic" preferences file: hot
 * topics as TopticMsgBean, and two banner lists as TopticBannerBean under separate keys. Each save
 * and get pair writes with commit() and reads back with JSON.parseArray.
 */
package com.dorvenia.app.mei.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.dorvenia.app.mei.entity.TopticBannerBean;
import com.dorvenia.app.mei.entity.TopticMsgBean;

import java.util.List;

/**
 *         <p>
 *         编写说明：话题相关的缓存
 */

public class TopticCache {

	private static final String PREFS_NAME = "toptic";
	private static final String KEY_HOT_TOPTIC = "hotToptic";
	private static final String KEY_BANNER_TOPTIC = "bannerToptic";
	/**
	 * Banner and home banner lists share a bean type but not a key, so saving one leaves the other
	 * untouched.
	 */
	private static final String KEY_HOME_BANNER_TOPTIC = "homeBannerToptic";

	private static SharedPreferences getPrefs(Context context) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public static List<TopticMsgBean> getHotTopics(Context context) {
		String json = getPrefs(context).getString(KEY_HOT_TOPTIC, "");

		List<TopticMsgBean> beans = null;
		// Returns null when the key is absent, holds the empty string, or fails to parse; callers
		// must check for null rather than an empty list.
		if (!TextUtils.isEmpty(json)) {
			try {
				beans = JSON.parseArray(json, TopticMsgBean.class);
			} catch (Exception e) {
				beans = null;
			}
		}
		return beans;
	}

	public static void saveHotTopics(Context context, List<TopticMsgBean> types) {
		// A null or empty list sets the entry to the empty string, which the matching getter then
		// reports as null.
		if (null != types && types.size() != 0) {
			getPrefs(context).edit().putString(KEY_HOT_TOPTIC, JSON.toJSONString(types)).commit();
		} else {
			getPrefs(context).edit().putString(KEY_HOT_TOPTIC, "").commit();
		}
	}

	public static List<TopticBannerBean> getBannerTopics(Context context) {
		String json = getPrefs(context).getString(KEY_BANNER_TOPTIC, "");

		List<TopticBannerBean> beans = null;
		if (!TextUtils.isEmpty(json)) {
			try {
				beans = JSON.parseArray(json, TopticBannerBean.class);
			} catch (Exception e) {
				beans = null;
			}
		}
		return beans;
	}

	public static void saveBannerTopics(Context context, List<TopticBannerBean> types) {
		if (null != types && types.size() != 0) {
			getPrefs(context).edit().putString(KEY_BANNER_TOPTIC, JSON.toJSONString(types)).commit();
		} else {
			getPrefs(context).edit().putString(KEY_BANNER_TOPTIC, "").commit();
		}
	}

	public static List<TopticBannerBean> getHomeBannerTopics(Context context) {
		String json = getPrefs(context).getString(KEY_HOME_BANNER_TOPTIC, "");

		List<TopticBannerBean> beans = null;
		if (!TextUtils.isEmpty(json)) {
			try {
				beans = JSON.parseArray(json, TopticBannerBean.class);
			} catch (Exception e) {
				beans = null;
			}
		}
		return beans;
	}

	public static void saveHomeBannerTopics(Context context, List<TopticBannerBean> types) {
		if (null != types && types.size() != 0) {
			getPrefs(context).edit().putString(KEY_HOME_BANNER_TOPTIC, JSON.toJSONString(types)).commit();
		} else {
			getPrefs(context).edit().putString(KEY_HOME_BANNER_TOPTIC, "").commit();
		}
	}
	
	
}
