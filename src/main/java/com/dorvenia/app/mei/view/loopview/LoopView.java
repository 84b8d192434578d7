/*
 * Touch input drives one pixel offset: drags add the finger's movement directly, while a release
 * or fling picks a target a whole number of rows away and hands the rest of the distance to a
 * FlingTask run every 10 ms on a shared daemon Timer. Drawing and getSelectedItem both turn offset
 * into a row by dividing by itemHeight, wrapping row numbers in loop mode and clamping offset
 * otherwise. Each new scroll cancels the running task first, and stopScrolling chooses between
 * settling again and notifying the listener.
 */
package com.dorvenia.app.mei.view.loopview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;

/**
 * A wheel picker: the rows' "name" values scroll vertically and the row that stops in the middle
 * is the selected one. offset is the scroll in pixels from initPosition; FlingTask moves it, and
 * the listener hears the selection once the wheel has settled on a row.
 */
public class LoopView extends View {

	public enum ACTION {
		FLING, DRAG
	}

	final Handler handler = new LoopHandler(this);
	/**
	 * A positive offset moves toward later rows; a multiple of itemHeight means a row sits exactly
	 * in the centre band.
	 */
	int offset;
	OnItemSelectedListener itemSelectedListener;

	private final GestureDetector gestureDetector;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Timer timer;
	private FlingTask flingTask;
	private List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
	private boolean loop = true;
	private int itemsVisible = 7;
	private int initPosition;
	private int centerTextColor = Color.BLACK;
	private float lastY;

	public LoopView(Context context) {
		super(context);
		gestureDetector = new GestureDetector(context, new FlingGestureListener(this));
		setTextSize(16);
	}

	public void setCenterTextColor(int color) {
		centerTextColor = color;
	}

	public void setNotLoop() {
		loop = false;
	}

	/** Number of rows shown. */
	public void setItemPosition(int count) {
		itemsVisible = count;
		requestLayout();
	}

	public void setInitPosition(int position) {
		initPosition = position;
	}

	public void setTextSize(float sp) {
		paint.setTextSize(sp * getResources().getDisplayMetrics().scaledDensity);
		requestLayout();
	}

	public void setListener(OnItemSelectedListener listener) {
		itemSelectedListener = listener;
	}

	public void setItems(List<Map<String, Object>> items) {
		this.items = items;
		requestLayout();
		invalidate();
	}

	/** Starts over at initPosition, e.g. after the rows were replaced. */
	public void setIsNew(boolean isNew) {
		if (isNew) {
			cancelScroll();
			offset = 0;
		}
	}

	public Map<String, Object> getItem(int index) {
		return items.get(index);
	}

	int itemHeight() {
		return Math.round(paint.getTextSize() * 2);
	}

	private int index(int row) {
		// The double modulo wraps negatives too: with 5 items, row -1 gives (-1 + 5) % 5 = 4. Out
		// of loop mode the row passes through unchanged and callers range-check it.
		return loop && !items.isEmpty() ? (row % items.size() + items.size()) % items.size() : row;
	}

	int getSelectedItem() {
		// With initPosition 2, offset 130 and 64 px rows, 130/64 ≈ 2.03 rounds to 2, giving row 4;
		// an empty list out of loop mode gives 0.
		int row = initPosition + Math.round((float) offset / itemHeight());
		return loop ? index(row) : Math.max(0, Math.min(items.size() - 1, row));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float width = 0;
		for (Map<String, Object> item : items) {
			width = Math.max(width, paint.measureText(String.valueOf(item.get("name"))));
		}
		setMeasuredDimension(resolveSize((int) width + itemHeight() * 2, widthMeasureSpec),
				resolveSize(itemHeight() * itemsVisible, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int h = itemHeight();
		// floorDiv keeps offset - first * h within 0..h-1 for negative offsets too: offset -30
		// with h 64 gives first -1 and a 34 px shift.
		int first = Math.floorDiv(offset, h);
		int centerTop = (getHeight() - h) / 2;
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setColor(Color.LTGRAY);
		canvas.drawLine(0, centerTop, getWidth(), centerTop, paint);
		canvas.drawLine(0, centerTop + h, getWidth(), centerTop + h, paint);
		// One extra row past each half is drawn so rows entering at the edges show while
		// scrolling; 7 visible rows draw i from -4 to 4.
		for (int i = -itemsVisible / 2 - 1; i <= itemsVisible / 2 + 1; i++) {
			int row = index(initPosition + first + i);
			if (row < 0 || row >= items.size()) {
				continue;
			}
			int top = centerTop + i * h - (offset - first * h);
			boolean center = Math.abs(top - centerTop) < h / 2;
			paint.setColor(center ? centerTextColor : Color.GRAY);
			canvas.drawText(String.valueOf(items.get(row).get("name")), getWidth() / 2f,
					top + (h - paint.ascent() - paint.descent()) / 2, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (gestureDetector.onTouchEvent(event)) {
			return true;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			cancelScroll();
			lastY = event.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			offset = clamp(offset + Math.round(lastY - event.getRawY()));
			lastY = event.getRawY();
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
			performAction(ACTION.DRAG);
			break;
		}
		return true;
	}

	private int clamp(int value) {
		if (loop || items.isEmpty()) {
			return value;
		}
		int h = itemHeight();
		// With 10 items, initPosition 3 and 64 px rows, offset stays in -192..384, which covers
		// rows 0 to 9.
		return Math.max(-initPosition * h, Math.min((items.size() - 1 - initPosition) * h, value));
	}

	/** Scrolls on by a distance that grows with the fling's speed, to a row. */
	void fling(float velocityY) {
		int h = itemHeight();
		// A fling moves a fifth of its velocity against the velocity's sign, rounded to rows:
		// offset 0, velocityY -1000 and 64 px rows give 200/64 ≈ 3.1, so 192 px before clamping.
		scrollBy(clamp(Math.round((offset - velocityY / 5) / h) * h) - offset);
	}

	/** Scrolls to the nearest row. */
	void performAction(ACTION action) {
		int h = itemHeight();
		scrollBy(clamp(Math.round((float) offset / h) * h) - offset);
	}

	private void scrollBy(int distance) {
		// A cancelled TimerTask cannot be rescheduled, so each scroll gets a new FlingTask after
		// the old one stops.
		cancelScroll();
		if (timer == null) {
			timer = new Timer(true);
		}
		flingTask = new FlingTask(this, distance);
		timer.scheduleAtFixedRate(flingTask, 0, 10);
	}

	private void cancelScroll() {
		if (flingTask != null) {
			flingTask.cancel();
			flingTask = null;
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		cancelScroll();
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		super.onDetachedFromWindow();
	}

	void finishScroll() {
		cancelScroll();
	}

	/** Runs on the main thread when a scroll has ended: settles on a row and tells the listener. */
	void stopScrolling() {
		invalidate();
		// Java's remainder keeps offset's sign, so this also catches negative offsets between
		// rows; those go back to the handler to settle, and only a whole-row offset reaches the
		// listener.
		if (offset % itemHeight() != 0) {
			handler.sendEmptyMessage(LoopHandler.MSG_FLING);
		} else if (itemSelectedListener != null) {
			post(new SelectNotifier(this));
		}
	}
}
