/*
 * Binds each RoadWayBean to a navigation row showing a direction icon, a description and a
 * distance, reusing the recycled row view when the list passes one and finding its children
 * through ViewFindUtils.hold on every call.
 */
package com.dorvenia.app.mei.adapter.book;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.flyco.bannersamples.utils.ViewFindUtils;
import com.dorvenia.app.mei.R;
import com.dorvenia.app.mei.adapter.base.BaseListAdapter;
import com.dorvenia.app.mei.entity.RoadWayBean;

import java.util.List;

/**
 * 导航适配器
 */
public class RoadWayAdapter extends BaseListAdapter<RoadWayBean> {

	public RoadWayAdapter(Context context, List<RoadWayBean> items) {
		super(context, items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflating with a null parent means the inflater does not apply the root layout
			// parameters from the XML.
			convertView = inflater.inflate(R.layout.view_roadway_item, null);
		}
		ImageView icon = (ImageView) ViewFindUtils.hold(convertView, R.id.nav_direction);
		TextView des = (TextView) ViewFindUtils.hold(convertView, R.id.nav_des);
		TextView distance = (TextView) ViewFindUtils.hold(convertView, R.id.nav_distance);
		RoadWayBean bean = items.get(position);
		// The direction string is parsed as a drawable resource id in decimal text, so a
		// non-numeric value throws NumberFormatException while the row is drawn.
		icon.setImageResource(Integer.parseInt(bean.direction));
		des.setText(bean.des);
		distance.setText(bean.distance);
		return convertView;
	}

}
