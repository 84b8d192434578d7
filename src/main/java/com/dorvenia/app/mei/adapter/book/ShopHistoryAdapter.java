/*
 * Lists past shop searches, each item a map whose "record" entry becomes the row text, with a
 * divider under every row except the last.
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
import java.util.Map;

public class ShopHistoryAdapter extends BaseListAdapter<Map<String, Object>> {

	public ShopHistoryAdapter(Context context, List<Map<String, Object>> items) {
		super(context, items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.view_shop_his_search_item,
					null);
		}

		TextView textName = (TextView) ViewFindUtils.hold(convertView, R.id.tv_name);
		View line = ViewFindUtils.hold(convertView, R.id.view_bottom_line);
		Map<String, Object> map = items.get(position);

		// The cast throws ClassCastException if "record" holds something other than a String, and
		// a missing key yields null.
		String name = (String) map.get("record");
		textName.setText(name);

		// Visibility is set in both branches because a recycled view may still carry the last
		// row's GONE state; with 3 items only position 2 hides the line.
		if ((items.size() - 1) == position) {
			line.setVisibility(View.GONE);
		} else {
			line.setVisibility(View.VISIBLE);
		}

		return convertView;
	}

}
