/*
 * Shows shop search results as rows holding only each ShopSearchBean's shop name, inflating a row
 * layout only when no recycled view is passed in.
 */
package com.dorvenia.app.mei.adapter.book;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.flyco.bannersamples.utils.ViewFindUtils;
import com.dorvenia.app.mei.R;
import com.dorvenia.app.mei.adapter.base.BaseListAdapter;
import com.dorvenia.app.mei.entity.ShopSearchBean;

import java.util.List;

public class ShopSearchAdapter extends BaseListAdapter<ShopSearchBean> {

	public ShopSearchAdapter(Context context, List<ShopSearchBean> items) {
		super(context, items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.view_shop_search_item, null);
		}
		
		// The label is found through ViewFindUtils.hold on every bind, since no holder is kept as
		// the view tag here.
		TextView textName = (TextView) ViewFindUtils.hold(convertView, R.id.tv_name);
		ShopSearchBean bean = items.get(position);
		String name = bean.shopName;
		
		textName.setText(name);
		
		return convertView;
	}

}
