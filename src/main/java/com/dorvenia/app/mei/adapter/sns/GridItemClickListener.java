/*
 * Tapping a grid cell opens the image viewer at that cell's index, passing both the full images
 * list and the smallImg list of the bound post.
 */
package com.dorvenia.app.mei.adapter.sns;

import android.view.View;
import android.widget.AdapterView;

import com.dorvenia.app.mei.util.IntentNavigator;

class GridItemClickListener implements AdapterView.OnItemClickListener {
	final SnsGridBinder owner;

	GridItemClickListener(SnsGridBinder owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		IntentNavigator.openImageShow(owner.activity, position, owner.bean.images, owner.bean.smallImg, false);
	}
}
