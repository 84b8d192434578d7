package com.dorvenia.app.mei.widget.gestureiamgeview;

import android.content.Context;
import android.util.AttributeSet;

import com.dorvenia.app.mei.widget.photoview.PhotoView;

/** An image that can be pinched, dragged and double-tapped to zoom; a tap is a click. */
public class GestureImageView extends PhotoView {

	public GestureImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
