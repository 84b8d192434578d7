package com.dorvenia.app.mei.view.loopview;

import java.util.TimerTask;

final class FlingTask extends TimerTask {
	int initialVelocity;
	int remaining;
	int step;
	final LoopView loopView;

	FlingTask(LoopView loopView, int initialVelocity)
	{
		this.loopView = loopView;
		this.initialVelocity = initialVelocity;
		// Integer.MAX_VALUE marks that run() has not executed yet. The first run loads the initial
		// velocity.
		this.remaining = Integer.MAX_VALUE;
		this.step = 0;
	}

	@Override
	public final void run()
	{
		if (this.remaining == Integer.MAX_VALUE)
			this.remaining = this.initialVelocity;
		// Each tick moves a tenth of what is left, never less than one pixel. For example, 500
		// gives a step of 50 and leaves 450, and 5 gives a step of 1.
		this.step = (int) (0.1F * this.remaining);
		if (this.step == 0) {
			if (this.remaining < 0)
				this.step = -1;
			else {
				this.step = 1;
			}
		}
		// The scroll ends only once remaining is exactly zero. The stop is then handed to the
		// handler's thread as MSG_STOP.
		if (Math.abs(this.remaining) <= 0) {
			this.loopView.finishScroll();
			this.loopView.handler.sendEmptyMessage(LoopHandler.MSG_STOP);
		} else {
			this.loopView.offset = (step + this.loopView.offset);
			this.loopView.handler.sendEmptyMessage(LoopHandler.MSG_INVALIDATE);
			this.remaining -= this.step;
		}
	}
}
