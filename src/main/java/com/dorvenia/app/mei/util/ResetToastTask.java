/*
 * Clears ToastUtil's remembered message, so showToastOnce will show that same text again.
 */
package com.dorvenia.app.mei.util;

class ResetToastTask implements Runnable {

	@Override
	public void run() {
		ToastUtil.lastMessage = "";
	}

}
