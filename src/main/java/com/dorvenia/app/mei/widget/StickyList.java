package com.dorvenia.app.mei.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/** Sticky section headers of a list: only the adapter side is used in the app. */
public class StickyList {

	/** An adapter whose rows fall into sections; rows with the same header id share one header. */
	public interface HeaderAdapter extends ListAdapter {
		long getHeaderId(int position);

		View getHeaderView(int position, View convertView, ViewGroup parent);
	}
}
