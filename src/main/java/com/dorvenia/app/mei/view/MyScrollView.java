package com.dorvenia.app.mei.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * A ScrollView that reports its scrollY to one listener while it is touched and, after the finger
 * is lifted, until the fling stops (sampled by ScrollHandler).
 */
public class MyScrollView extends ScrollView {

	public interface OnScrollListener {
		void onScroll(int scrollY);
	}

	int lastScrollY;
	final ScrollHandler scrollHandler = new ScrollHandler(this);
	OnScrollListener onScrollListener;

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnScrollListener(OnScrollListener onScrollListener) {
		this.onScrollListener = onScrollListener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (onScrollListener != null) {
			onScrollListener.onScroll(lastScrollY = getScrollY());
		}
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			scrollHandler.sendMessageDelayed(scrollHandler.obtainMessage(), 5);
		}
		return super.onTouchEvent(ev);
	}
}
