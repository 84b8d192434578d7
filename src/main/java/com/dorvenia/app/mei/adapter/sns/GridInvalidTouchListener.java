/*
 * When a touch in the image grid lands on no cell, opens the bound post's detail screen, so empty
 * grid area acts like tapping the post.
 */
package com.dorvenia.app.mei.adapter.sns;

import com.dorvenia.app.mei.util.IntentNavigator;
import com.dorvenia.app.mei.widget.InnGridView;

class GridInvalidTouchListener implements InnGridView.OnTouchInvalidPositionListener {
	final SnsGridBinder owner;

	GridInvalidTouchListener(SnsGridBinder owner) {
		this.owner = owner;
	}

	@Override
	public boolean onTouchInvalidPosition() {
		IntentNavigator.openSnsDetail(owner.activity, owner.bean, false);
		return false;
	}
}
