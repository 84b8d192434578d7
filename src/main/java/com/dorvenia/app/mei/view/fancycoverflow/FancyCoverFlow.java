/*
 * Because static transformations are enabled, Gallery asks for one per child. Each one scales the
 * child about its centre and sets its alpha, both falling linearly with the distance of the
 * child's centre from the gallery's centre.
 */
package com.dorvenia.app.mei.view.fancycoverflow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

/**
 * A Gallery whose items shrink and fade with their distance from the centre, down to 75 % size and
 * 30 % opacity at actionDistance (Integer.MAX_VALUE: half the width plus half an item).
 */
public class FancyCoverFlow extends Gallery {

	private static final float UNSELECTED_SCALE = 0.75f, UNSELECTED_ALPHA = 0.3f;
	private int actionDistance = Integer.MAX_VALUE;

	public FancyCoverFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		setStaticTransformationsEnabled(true);
	}

	public void setActionDistance(int actionDistance) {
		this.actionDistance = actionDistance;
	}

	@Override
	protected boolean getChildStaticTransformation(View child, Transformation t) {
		float distance = actionDistance == Integer.MAX_VALUE ? (getWidth() + child.getWidth()) / 2f : actionDistance;
		float offset = child.getLeft() + child.getWidth() / 2f - getWidth() / 2f;
		// Example: width 1000, child 200 wide, default distance 600. A child at left 700 has
		// centre 800, offset 300 and effect 0.5, so scale 0.875 and alpha 0.65. Effect is capped
		// at 1.
		float effect = Math.min(1, Math.abs(offset) / distance);
		float scale = 1 - effect * (1 - UNSELECTED_SCALE);
		t.clear();
		t.setTransformationType(Transformation.TYPE_BOTH);
		t.setAlpha(1 - effect * (1 - UNSELECTED_ALPHA));
		t.getMatrix().setScale(scale, scale, child.getWidth() / 2f, child.getHeight() / 2f);
		return true;
	}

	public static class LayoutParams extends Gallery.LayoutParams {
		public LayoutParams(int width, int height) {
			super(width, height);
		}
	}
}
