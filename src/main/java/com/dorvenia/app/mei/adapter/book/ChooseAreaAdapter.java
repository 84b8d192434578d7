/*
 * ListView adapter that shows each area name string in a single text view, reusing recycled rows.
 */
package com.dorvenia.app.mei.adapter.book;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.flyco.bannersamples.utils.ViewFindUtils;
import com.dorvenia.app.mei.R;
import com.dorvenia.app.mei.adapter.base.BaseListAdapter;

import java.util.List;

public class ChooseAreaAdapter extends BaseListAdapter<String> {

	public ChooseAreaAdapter(Context context, List<String> items) {
		super(context, items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflates only when the list offers no recycled view; otherwise the old view just
			// gets new text.
			convertView = inflater.inflate(R.layout.view_book_choose_area_item, null);
		}
		TextView itemView = ViewFindUtils.hold(convertView, R.id.tv_area);
		String item = items.get(position);
		itemView.setText(item);
		return convertView;
	}

}
