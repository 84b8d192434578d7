/*
 * Extends the plain post row with a three-column image grid added to the images area. It swaps in
 * a GridHolder through createHolder. Once the base class has copied its views into the holder, it
 * also stores the grid there.
 */
package com.dorvenia.app.mei.adapter.sns;

import android.app.Activity;
import android.widget.LinearLayout;

import com.dorvenia.app.mei.R;
import com.dorvenia.app.mei.widget.InnGridView;

public class SnsImageItemBuilder extends SnsItemBuilder {

	private InnGridView imageGrid;
	/**
	 * Set by createHolder while the superclass is still initialising. It must stay without an
	 * initializer, because one would run afterwards and reset it to null.
	 */
	private GridHolder gridHolder;

	public SnsImageItemBuilder(Activity activity) {
		super(activity);
		imageGrid = new InnGridView(activity);
		imageGrid.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		// The spacing and padding are raw pixel values of 15 each and are not scaled for screen
		// density.
		imageGrid.setNumColumns(3);
		imageGrid.setVerticalSpacing(15);
		imageGrid.setHorizontalSpacing(15);
        imageGrid.setPadding(15, 15, 15, 15);
        imageGrid.setBackgroundColor(activity.getResources().getColor(R.color.white));
		imagesLayout.addView(imageGrid, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
	}

	@Override
	protected SnsViewHolder createHolder() {
		gridHolder = new GridHolder();
		return gridHolder;
	}

	@Override
	protected void onBindViews() {
		gridHolder.gridView = imageGrid;
	}
}
