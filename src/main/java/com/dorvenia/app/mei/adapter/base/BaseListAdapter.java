/*
 * Base for ListView adapters that hold a list of items and a LayoutInflater built from the
 * context. Subclasses only supply getView. A null list is treated as empty: the count is 0 and
 * getItem returns null.
 */
package com.dorvenia.app.mei.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {
	public Context context = null;
	protected LayoutInflater inflater = null;

	protected List<T> items = null;

	public BaseListAdapter(Context context, List<T> items) {
		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Swapping the list calls notifyDataSetChanged so the list view redraws from the new items.
	 */
	public void setItems(List<T> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public T getItem(int position) {
		return items != null ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public abstract View getView(int position, View convertView, ViewGroup parent);
}
