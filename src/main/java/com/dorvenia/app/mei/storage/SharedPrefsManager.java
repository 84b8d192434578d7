/*
 * Lazily created singleton over the SharedPreferences held by MeiApplication, with typed getters
 * and setters that each commit immediately. Objects are stored as fastjson strings keyed by their
 * class's full name, so saveObject and getObject pair up by type and each class has one slot.
 */
package com.dorvenia.app.mei.storage;

import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.dorvenia.app.mei.MeiApplication;

public class SharedPrefsManager {
	private SharedPreferences prefs = null;
	private static SharedPrefsManager instance = null;

	private SharedPrefsManager() {
		prefs = MeiApplication.getInstance().preferences;
	}

	public static SharedPrefsManager getInstance() {
		if (instance == null) {
			instance = new SharedPrefsManager();
		}
		return instance;
	}

	public float getFloat(String key, float defValue) {
		return prefs.getFloat(key, defValue);
	}

	public int getInt(String key, int defValue) {
		return prefs.getInt(key, defValue);
	}

	public long getLong(String key, long defValue) {
		return prefs.getLong(key, defValue);
	}

	/**
	 * Example: getObject(LoginState.class) reads the key "com.dorvenia.app.mei.entity.LoginState"
	 * and returns null if nothing was saved there.
	 */
	public <T> T getObject(Class<T> type) {
		return readJson(type.getName(), type);
	}

	/**
	 * Missing keys come back as the empty string, so absent and empty values look the same.
	 */
	public String getString(String key) {
		return prefs.getString(key, "");
	}

	public void clear2() {
		prefs.edit().clear().commit();
	}

	/**
	 * Clears every key in the file, including objects saved by saveObject.
	 */
	public void clearAll() {
		clear2();
	}

	/**
	 * The argument must be non-null, since getClass() is called on it first; a second object of
	 * the same class overwrites the first.
	 */
	public void saveObject(Object object) {
		writeJson(object.getClass().getName(), object);
	}

	public void remove(String key) {
		prefs.edit().remove(key).commit();
	}

	public void putFloat(String key, float value) {
		prefs.edit().putFloat(key, value).commit();
	}

	public void putInt(String key, int value) {
		prefs.edit().putInt(key, value).commit();
	}

	public void putLong(String key, long value) {
		prefs.edit().putLong(key, value).commit();
	}

	public void putString(String key, String value) {
		prefs.edit().putString(key, value).commit();
	}

	private <T> T readJson(String key, Class<T> type) {
		String json = prefs.getString(key, "");
		return json.isEmpty() ? null : JSON.parseObject(json, type);
	}

	private void writeJson(String key, Object object) {
		if (object != null) {
			String json = JSON.toJSONString(object);
			prefs.edit().putString(key, json).commit();
		}
	}

	public static class TestKeys {
		public static final String testKey = "test_key";
	}

	public void putBoolean(String key, boolean value) {
		prefs.edit().putBoolean(key, value).commit();
	}

	public boolean getBoolean(String key, boolean value) {
		return prefs.getBoolean(key, value);
	}
}
