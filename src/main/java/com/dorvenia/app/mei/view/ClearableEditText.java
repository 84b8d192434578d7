/*
 * Rebuilds the end compound drawable on each focus or text change, and clears the text on an up
 * touch over the icon. The view is its own focus listener, and a View keeps only one, so setting
 * another from outside stops the updates on focus.
 */
package com.dorvenia.app.mei.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.dorvenia.app.mei.R;

/**
 * An EditText that shows a clear icon at its end while it is focused and holds text; tapping the
 * icon empties it.
 */
public class ClearableEditText extends EditText implements TextWatcher, View.OnFocusChangeListener {

	private final Drawable clearIcon;

	public ClearableEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		clearIcon = getResources().getDrawable(R.drawable.icon_clear);
		// setCompoundDrawables uses the drawable's own bounds, so without this the icon would draw
		// with no size.
		clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
		addTextChangedListener(this);
		setOnFocusChangeListener(this);
		updateClearIcon();
	}

	private void updateClearIcon() {
		Drawable[] drawables = getCompoundDrawables();
		boolean show = hasFocus() && length() > 0;
		setCompoundDrawables(drawables[0], drawables[1], show ? clearIcon : null, drawables[3]);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Index 2 is non-null only while the icon shows. The hit strip runs from the icon's left
		// edge to the view's right edge, padding included.
		if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
				&& event.getX() >= getWidth() - getPaddingRight() - clearIcon.getBounds().width()) {
			// setText fires onTextChanged, which hides the icon again.
			setText("");
			return true;
		}
		return super.onTouchEvent(event);
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		updateClearIcon();
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		updateClearIcon();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
