/*
 * onInterceptTouchEvent records the DOWN point and the row under it and closes any other open row;
 * a mainly horizontal move past the touch slop turns into a swipe, which onTouchEvent then applies
 * to that row. At most one row, held in opened, is left showing its menu. setAdapter wraps the
 * app's adapter in SwipeMenuListAdapter, and swipeListener's action is close.
 */
package com.dorvenia.app.mei.widget.swipemenulistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView whose rows slide left under a horizontal swipe to show a menu built by the menu
 * creator; a tap on a menu button goes to the menu item click listener.
 */
public class SwipeMenuListView extends ListView {

	public interface OnMenuItemClickListener {
		boolean onMenuItemClick(int position, SwipeMenu menu, int index);
	}

	/** Told when a menu click was not handled, so the open row closes. */
	interface OnSwipeListener {
		void onSwipeEnd();
	}

	OnMenuItemClickListener menuItemClickListener;
	OnSwipeListener swipeListener;
	SwipeMenuCreator menuCreator;

	private final int touchSlop;
	private float downX, downY;
	private boolean swiping;
	private SwipeMenuLayout touched, opened;

	public SwipeMenuListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		swipeListener = new OnSwipeListener() {
			@Override
			public void onSwipeEnd() {
				close();
			}
		};
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(new SwipeMenuListAdapter(this, getContext(), adapter));
	}

	public void setMenuCreator(SwipeMenuCreator menuCreator) {
		this.menuCreator = menuCreator;
	}

	public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
		menuItemClickListener = listener;
	}

	private void close() {
		if (opened != null) {
			opened.swipe(0);
			opened = null;
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
			downY = ev.getY();
			swiping = false;
			// pointToPosition minus the first visible position gives the child index; between rows
			// the position is INVALID_POSITION (-1), getChildAt then returns null and touched
			// becomes null.
			View row = getChildAt(pointToPosition((int) downX, (int) downY) - getFirstVisiblePosition());
			touched = row instanceof SwipeMenuLayout ? (SwipeMenuLayout) row : null;
			if (opened != touched) {
				close();
			} else if (opened != null && opened.content.getTranslationX() == 0) {
				opened = null; // the adapter re-bound this row closed
			}
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE && startSwipe(ev)) {
			return true;
		}
		return super.onInterceptTouchEvent(ev);
	}

	private boolean startSwipe(MotionEvent ev) {
		float dx = downX - ev.getX();
		// A swipe needs a row under the finger and a horizontal move longer than both the slop and
		// the vertical move, e.g. 30 px across and 10 down with a 16 px slop.
		return swiping = touched != null && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!swiping) {
			if (ev.getAction() != MotionEvent.ACTION_MOVE || !startSwipe(ev)) {
				return super.onTouchEvent(ev);
			}
			// A CANCEL copy stops the list's own press or scroll handling once the swipe takes
			// over.
			MotionEvent cancel = MotionEvent.obtain(ev);
			cancel.setAction(MotionEvent.ACTION_CANCEL);
			super.onTouchEvent(cancel);
			cancel.recycle();
		}
		// An already open row measures from its open position, so dragging it right closes it.
		float dx = downX - ev.getX() + (opened == touched ? touched.menuView.getWidth() : 0);
		touched.swipe(dx);
		if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
			swiping = false;
			// With a 200 px menu, a release at 120 px opens it fully and one at 80 px closes it.
			boolean open = dx > touched.menuView.getWidth() / 2;
			touched.swipe(open ? touched.menuView.getWidth() : 0);
			opened = open ? touched : null;
		}
		return true;
	}
}
