/*
 * Keeps one boolean flag, isFirstLoad, in the private "config" preferences file, opening the file
 * on every call instead of caching it.
 */
package com.dorvenia.app.mei.storage;

import android.content.Context;
import android.content.SharedPreferences;

public class FirstLoadPrefs {
	private static final String PREFS_NAME = "config";
	private static final String KEY_FIRST_LOAD = "isFirstLoad";

	private static SharedPreferences getPrefs(Context context) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public static void setFirstLoad(Context context, boolean isFirstLoad) {
		getPrefs(context).edit().putBoolean(KEY_FIRST_LOAD, isFirstLoad)
				.commit();
	}

	public static boolean isFirstLoad(Context context) {
		// Returns true while the key is absent, for example before setFirstLoad has ever been
		// called.
		return getPrefs(context).getBoolean(KEY_FIRST_LOAD, true);
	}
}
