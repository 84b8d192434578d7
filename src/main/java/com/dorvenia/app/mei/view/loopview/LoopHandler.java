/*
 * Runs LoopView work on the thread of this handler's looper. Each message code maps to one
 * LoopView call, so timer code such as FlingTask posts codes instead of touching the view
 * directly.
 */
package com.dorvenia.app.mei.view.loopview;

import android.os.Handler;
import android.os.Message;

final class LoopHandler extends Handler {
	public static final int MSG_INVALIDATE = 1000;
	public static final int MSG_FLING = 2000;
	public static final int MSG_STOP = 3000;

	final LoopView loopView;

	LoopHandler(LoopView loopView)
	{
		this.loopView = loopView;
	}

	@Override
	public final void handleMessage(Message msg)
	{
		// Unknown codes are ignored.
		switch (msg.what) {
		case MSG_INVALIDATE:// 重绘
			loopView.invalidate();
			break;
		case MSG_FLING:
			loopView.performAction(LoopView.ACTION.FLING);
			break;
		case MSG_STOP:
			loopView.stopScrolling();
			break;
		}
	}
}
