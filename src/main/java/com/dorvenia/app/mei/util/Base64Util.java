package com.dorvenia.app.mei.util;

import android.util.Base64;

/**
 * Base64工具类
 */
public class Base64Util {

	/**
	 * Base64编码
	 * 
	 * @param str
	 * @return
	 */
	public static String encode(String str) {

		// Base64.DEFAULT wraps lines and ends with a newline, e.g. "abc" becomes "YWJj\n"; a null
		// str throws.
		return new String(Base64.encode(str.getBytes(), Base64.DEFAULT));
	}

	/**
	 * Base64解码
	 * 
	 * @param str
	 * @return
	 */
	public static String decode(String str) {

		return new String(Base64.decode(str.getBytes(), Base64.DEFAULT));
	}
}
