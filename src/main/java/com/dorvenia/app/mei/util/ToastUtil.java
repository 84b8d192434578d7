/*
 * Shows short toasts; showToastOnce suppresses a repeat of the last text until a posted
 * ResetToastTask clears it three seconds later.
 */
package com.dorvenia.app.mei.util;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

public class ToastUtil {

	static String lastMessage = "";
	/**
	 * A no-argument Handler binds to the Looper of the thread that first loads this class, so that
	 * thread must have one.
	 */
	private static Handler handler = new Handler();
	
	public static void showToast(Context context, String msg) {
		if (context != null && msg != null) {
			Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
		}
	}
	
	public static void showToastOnce(Context context, String msg) {
		if (context != null && msg != null && !lastMessage.equals(msg)) {
			lastMessage = msg;
			Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
			handler.postDelayed(new ResetToastTask(), 3 * 1000);
		}
	}
}
