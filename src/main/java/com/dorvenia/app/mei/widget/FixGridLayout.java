/*
 * Flows children into rows. onMeasure pads each child, measures it at its natural size, counts
 * rows and sets the height to the row count times the last child's height plus 10. onLayout
 * repeats the row walk with right - left as the limit, places each child and paints its background
 * green.
 */
package com.dorvenia.app.mei.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class FixGridLayout extends ViewGroup {

	private static final int HORIZONTAL_SPACING = 10;
	private static final int VERTICAL_PADDING = 5;
	private static final int VERTICAL_SPACING = 10;
	private static final int CELL_PADDING = 10;

	public FixGridLayout(Context context) {
		super(context);
	}

	public FixGridLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FixGridLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		int count = getChildCount();
		int width = right - left;
		int lines = 1;
		int lastX = HORIZONTAL_SPACING;

		for (int i=0; i<count; i++) {
			View child = getChildAt(i);
			child.setBackgroundColor(Color.GREEN);

			int w = child.getMeasuredWidth();
			int h = child.getMeasuredHeight();
			lastX += w + HORIZONTAL_SPACING;

			if (lastX > width) {
				lastX = w + HORIZONTAL_SPACING;
				lines++;
			}
			int childBottom = (h + VERTICAL_SPACING) * lines;
			if (i == 0) {
				// Example: a first child of width 50 gets x 10..60 and lastX 70; a second of width
				// 40 gets lastX 120 and x 80..120; a later wrapped child restarts at x 10.
				child.layout(lastX - w - HORIZONTAL_SPACING, childBottom - h, lastX - HORIZONTAL_SPACING, childBottom);
			} else {
				child.layout(lastX - w, childBottom - h, lastX, childBottom);
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The measured width is the offered size minus 20, and rows here wrap against this
		// narrower width.
		int width = MeasureSpec.getSize(widthMeasureSpec) - 2 * HORIZONTAL_SPACING;

		int count = getChildCount();
		int lines = 1;
		int lastX = HORIZONTAL_SPACING;
		int totalLines = 0;
		for (int i=0; i < count; i++) {
			View child = getChildAt(i);
			child.setPadding(CELL_PADDING, VERTICAL_PADDING, CELL_PADDING, VERTICAL_PADDING);
			child.measure(0, 0);

			lastX += child.getMeasuredWidth() + HORIZONTAL_SPACING;
			if (lastX > width) {
				lines++;
				lastX = child.getMeasuredWidth() + HORIZONTAL_SPACING;
			}
			totalLines = (child.getMeasuredHeight() + VERTICAL_SPACING) * lines;
		}

		setMeasuredDimension(width, totalLines);
	}

}
