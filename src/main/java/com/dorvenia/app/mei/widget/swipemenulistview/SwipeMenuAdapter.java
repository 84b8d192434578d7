/*
 * All calls except getView and the two hooks go straight to the wrapped adapter, so counts, ids,
 * view types and observers stay the app's. getView builds a SwipeMenuLayout with a menu filled by
 * createMenu when no row is offered for reuse, and otherwise closes the reused row and rebinds its
 * content. createMenu and onItemClick do nothing here; subclasses override them.
 */
package com.dorvenia.app.mei.widget.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

/** Wraps the list's adapter so that each row is the adapter's view with a swipe menu behind it. */
public class SwipeMenuAdapter implements WrapperListAdapter {

	private final Context context;
	private final ListAdapter adapter;

	public SwipeMenuAdapter(Context context, ListAdapter adapter) {
		this.context = context;
		this.adapter = adapter;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SwipeMenuLayout layout;
		// A reused row keeps the menu built for it, so createMenu runs once per row view, not once
		// per position.
		if (convertView == null) {
			SwipeMenu menu = new SwipeMenu();
			createMenu(menu);
			layout = new SwipeMenuLayout(context, adapter.getView(position, null, parent),
					new SwipeMenuView(context, menu, this));
		} else {
			layout = (SwipeMenuLayout) convertView;
			// A reused row may have been left swiped open.
			layout.swipe(0);
			// The old content is offered to the wrapped adapter for reuse; setContent swaps views
			// only if a different one comes back.
			layout.setContent(adapter.getView(position, layout.content, parent));
		}
		layout.menuView.setPosition(position);
		return layout;
	}

	public void createMenu(SwipeMenu menu) {
	}

	public void onItemClick(SwipeMenuView view, SwipeMenu menu, int index) {
	}

	@Override
	public ListAdapter getWrappedAdapter() {
		return adapter;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return adapter.areAllItemsEnabled();
	}

	@Override
	public boolean isEnabled(int position) {
		return adapter.isEnabled(position);
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		adapter.registerDataSetObserver(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		adapter.unregisterDataSetObserver(observer);
	}

	@Override
	public int getCount() {
		return adapter.getCount();
	}

	@Override
	public Object getItem(int position) {
		return adapter.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return adapter.getItemId(position);
	}

	@Override
	public boolean hasStableIds() {
		return adapter.hasStableIds();
	}

	@Override
	public int getItemViewType(int position) {
		return adapter.getItemViewType(position);
	}

	@Override
	public int getViewTypeCount() {
		return adapter.getViewTypeCount();
	}

	@Override
	public boolean isEmpty() {
		return adapter.isEmpty();
	}
}
