/*
 * Static getters and setters over the private "configs" preferences file. Each method first fills
 * the shared prefs field from the Context it is given if none is cached, then reads or writes one
 * key. Writes use commit(), which saves to disk before returning.
 */
package com.dorvenia.app.mei.storage;

import android.content.Context;
import android.content.SharedPreferences;

public class ConfigPrefs {
	/**
	 * Differs by one letter from FirstLoadPrefs' "config", so the two classes read and write
	 * separate files.
	 */
	public static final String PREFS_NAME = "configs";
	/**
	 * Cached after the first call; later Context arguments are used only while this is still null.
	 */
	private static SharedPreferences prefs;

	public static int getInt(Context context, String key, int defValue) {
		if (prefs == null)
			prefs = context.getSharedPreferences(PREFS_NAME,
					Context.MODE_PRIVATE);
		return prefs.getInt(key, defValue);
	}

	public static String getString(Context context, String key, String defValue) {
		if (prefs == null)
			prefs = context.getSharedPreferences(PREFS_NAME,
					Context.MODE_PRIVATE);
		return prefs.getString(key, defValue);
	}

	public static void putInt(Context context, String key, int value) {
		if (prefs == null)
			prefs = context.getSharedPreferences(PREFS_NAME,
					Context.MODE_PRIVATE);
		prefs.edit().putInt(key, value).commit();
	}

	public static void putString(Context context, String key, String value) {
		if (prefs == null)
			prefs = context.getSharedPreferences(PREFS_NAME,
					Context.MODE_PRIVATE);
		prefs.edit().putString(key, value).commit();
	}

	public static void putBoolean(Context context, String key, boolean value) {
		if (prefs == null)
			prefs = context.getSharedPreferences(PREFS_NAME,
					Context.MODE_PRIVATE);
		prefs.edit().putBoolean(key, value).commit();
	}

	public static boolean getBoolean(Context context, String key,
			boolean defValue) {
		if (prefs == null)
			prefs = context.getSharedPreferences(PREFS_NAME,
					Context.MODE_PRIVATE);
		return prefs.getBoolean(key, defValue);
	}
}
