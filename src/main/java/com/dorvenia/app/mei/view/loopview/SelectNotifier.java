/*
 * Runnable that reports LoopView.getSelectedItem() to the view's itemSelectedListener, which must
 * be non-null when this runs.
 */
package com.dorvenia.app.mei.view.loopview;

final class SelectNotifier implements Runnable {
	final LoopView loopView;

	SelectNotifier(LoopView loopView)
	{
		this.loopView = loopView;
	}

	@Override
	public final void run()
	{
		loopView.itemSelectedListener.onItemSelected(loopView.getSelectedItem());
	}
}
