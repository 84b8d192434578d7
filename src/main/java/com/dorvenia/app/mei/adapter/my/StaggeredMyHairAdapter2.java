/*
 * List adapter over image URL strings that inflates one hair item layout per row and caches its
 * ImageView in a holder kept in the view tag.
 */
package com.dorvenia.app.mei.adapter.my;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dorvenia.app.mei.R;

import java.util.ArrayList;
import java.util.List;

public class StaggeredMyHairAdapter2 extends BaseAdapter {
	/**
	 * Starts as an empty list so getCount returns 0 before setHairImages is called.
	 */
	List<String> hairImages = new ArrayList<String>();
	private Context context;

	public StaggeredMyHairAdapter2(Context context) {
		this.context = context;
	}

	/**
	 * Keeps the given list itself, not a copy, and does not notify the list view; callers must
	 * call notifyDataSetChanged to refresh it.
	 */
	public void setHairImages(List<String> items) {
		hairImages = items;
	}

	@Override
	public int getCount() {
		return hairImages.size();
	}

	@Override
	public Object getItem(int index) {
		return hairImages.get(index);
	}

	@Override
	public long getItemId(int index) {
		// The position itself serves as the row id.
		return index;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		HairViewHolder holder;

		if (convertView == null) {
			holder = new HairViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.layout_goodhairmore_item, null);
			holder.hairImage = (ImageView) convertView.findViewById(R.id.iv_hair_item);

			convertView.setTag(holder);
		} else {
			holder = (HairViewHolder) convertView.getTag();
		}

		String url = hairImages.get(index);

		return convertView;
	}

	public class HairViewHolder {
		ImageView hairImage;
	}

}
