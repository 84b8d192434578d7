/*
 * Renders booking time slots as tiles whose background and text colour follow each
 * ServiceTimeBean's numeric type string, and tracks a single chosen slot. setSelectedPosition
 * accepts -1 to clear the choice or the index of a slot of the available type. Any other index is
 * ignored and nothing is redrawn. getView caches the tile layout and label in a
 * ServiceTimeViewHolder kept as the view tag, then picks the style by type, highlighting the
 * available slot equal to the selected position.
 */
package com.dorvenia.app.mei.adapter.book;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvenia.app.mei.R;
import com.dorvenia.app.mei.adapter.base.BaseListAdapter;
import com.dorvenia.app.mei.entity.ServiceTimeBean;

import java.util.List;

/**
 * 
 * 预约时间适配器
 * 
 */
public class ServiceTimeAdapter extends BaseListAdapter<ServiceTimeBean> {

	/**
	 * Slot types as parsed from ServiceTimeBean.type; a value outside 0 to 3 matches no case and
	 * keeps whatever style the recycled view had.
	 */
	private static final int TYPE_UNAVAILABLE = 0;
	private static final int TYPE_AVAILABLE = 1;
	private static final int TYPE_FULL = 2;
	private static final int TYPE_RELAX = 3;
	/**
	 * Index of the chosen slot, or -1 for none; only ever set to -1 or an available slot's index.
	 */
	private int selectedPosition = -1;

	public ServiceTimeAdapter(Context context, List<ServiceTimeBean> items) {
		super(context, items);
	}

	public int getSelectedPosition() {
		return selectedPosition;
	}

	public void setSelectedPosition(int selectedPosition) {
		if (selectedPosition == -1) {
			this.selectedPosition = selectedPosition;
			notifyDataSetChanged();
		} else if (Integer.parseInt(items.get(selectedPosition).type) == TYPE_AVAILABLE) {
			this.selectedPosition = selectedPosition;
			notifyDataSetChanged();
		}
	}

	/**
	 * setBackground needs API level 16, and the annotation silences lint's check for older levels.
	 */
	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ServiceTimeViewHolder holder = null;
		if (convertView == null) {
			holder = new ServiceTimeViewHolder();
			convertView = inflater.inflate(R.layout.view_service_time_item,
					null);
			holder.layout = (RelativeLayout) convertView
					.findViewById(R.id.rl_time);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.tv_service_name);
			// Storing the holder as the tag lets the else branch recover it when the view is
			// recycled.
			convertView.setTag(holder);
		} else {
			holder = (ServiceTimeViewHolder) convertView.getTag();
		}

		ServiceTimeBean bean = items.get(position);

		String name = bean.value;
		holder.nameText.setText(name);

		switch (Integer.parseInt(bean.type)) {
		case TYPE_UNAVAILABLE:
			holder.layout.setBackground(context.getResources().getDrawable(
					R.drawable.book_unclick_background));
			holder.nameText.setTextColor(context.getResources().getColor(
					R.color.white));
			break;
		case TYPE_AVAILABLE:
			// Only an available slot can get the chosen background, since setSelectedPosition
			// refuses other types.
			if (selectedPosition == position) {
				holder.layout.setBackground(context.getResources().getDrawable(
						R.drawable.book_ok_background));
			} else {
				holder.layout.setBackground(context.getResources().getDrawable(
						R.drawable.book_nomal_background));
			}
			holder.nameText.setTextColor(context.getResources().getColor(
					R.color.grayb2b2));
			break;
		case TYPE_FULL:
			holder.layout.setBackground(context.getResources().getDrawable(
					R.drawable.book_full_background));
			holder.nameText.setTextColor(context.getResources().getColor(
					R.color.grayb2b2));
			break;
		case TYPE_RELAX:
			holder.layout.setBackground(context.getResources().getDrawable(
					R.drawable.book_relax_background));
			holder.nameText.setTextColor(context.getResources().getColor(
					R.color.grayb2b2));
			break;
		}
		return convertView;
	}

	/**
	 * Caches the tile layout and label so recycled rows skip findViewById.
	 */
	public class ServiceTimeViewHolder {
		RelativeLayout layout;
		TextView nameText;
	}
}
