package com.dorvenia.app.mei.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

public class InnGridView extends GridView {

	private OnTouchInvalidPositionListener touchInvalidListener;

	public interface OnTouchInvalidPositionListener {
		/**
		* called when an invalid position is touched, such as the position below
		* the last child in the list.
		*
		* Implementations should return true to indicate that the touch event
		* has been handled, or return false to indicate that the touch event
		* should be handled as usual.
		*/
		boolean onTouchInvalidPosition();
	}

	public InnGridView(Context context) {
		super(context);
	}

	public InnGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public InnGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return super.dispatchTouchEvent(ev);
	}
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return super.onInterceptTouchEvent(ev);
	}
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Integer.MIN_VALUE is the AT_MOST mode bit, and MAX_VALUE >> 2 is the largest size that
		// fits. The grid therefore measures every row and takes its full content height instead of
		// scrolling itself.
		int expandSpec = MeasureSpec.makeMeasureSpec(
				Integer.MAX_VALUE >> 2, Integer.MIN_VALUE);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Without a listener, touches go straight to GridView.
		if (touchInvalidListener != null) {
			if (!isEnabled()) {
				// A disabled view that is clickable still consumes the touch
				// events, it just doesn't respond to them.
				return (isClickable() || isLongClickable());
			}
			switch (ev.getActionMasked()) {
			// Only a release over empty space reaches the listener, and its return value becomes
			// this method's result. Other actions fall through to GridView.
			case MotionEvent.ACTION_UP:
				if (pointToPosition((int) ev.getX(), (int) ev.getY()) == INVALID_POSITION) {
					return touchInvalidListener.onTouchInvalidPosition();
				}
			}
		}

		return super.onTouchEvent(ev);
	}

	public void setOnTouchInvalidPositionListener(OnTouchInvalidPositionListener listener) {
		touchInvalidListener = listener;
	}
}
