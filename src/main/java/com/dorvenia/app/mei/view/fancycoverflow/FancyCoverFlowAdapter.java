/*
 * Routes BaseAdapter's getView to getCoverFlowItem, passing the recycled view through unchanged.
 */
package com.dorvenia.app.mei.view.fancycoverflow;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/** Adapter of a FancyCoverFlow: subclasses give each item's view. */
public abstract class FancyCoverFlowAdapter extends BaseAdapter {

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getCoverFlowItem(position, convertView, parent);
	}

	/**
	 * reusableView is the convertView that Gallery offers, and it may be null.
	 */
	public abstract View getCoverFlowItem(int position, View reusableView, ViewGroup parent);
}
