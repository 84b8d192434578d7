/*
 * A clickable span whose click does nothing; LinkifyHelper uses it to mark #hashtag# runs.
 */
package com.dorvenia.app.mei.util;

import android.text.style.ClickableSpan;
import android.view.View;

class HashTagSpan extends ClickableSpan {

	HashTagSpan() {
		super();
	}
	
	@Override
	public void onClick(View widget) {
		// do nothing
	}

}
