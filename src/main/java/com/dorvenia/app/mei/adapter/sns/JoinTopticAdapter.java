/*
 * List adapter for topics the user can pick to join. Each row shows an image, a title, a
 * participant count and a selected or unselected icon. Whether a row is selected is stored on each
 * bean's isSelect flag, which is recomputed from the selected list by id. This happens once in the
 * constructor and again before every notifyDataSetChanged, so rows drawn afterwards always reflect
 * the current contents of the selected list.
 */
package com.dorvenia.app.mei.adapter.sns;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvenia.app.mei.R;
import com.dorvenia.app.mei.entity.JoinTopticBean;
import com.dorvenia.app.mei.image.ApiUrls;
import com.dorvenia.app.mei.util.ImageOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class JoinTopticAdapter extends BaseAdapter {
	private List<JoinTopticBean> items;
	/**
	 * Topics already chosen, matched to items by id only; may be null, in which case nothing is
	 * selected.
	 */
	private List<JoinTopticBean> selectedItems;
	private DisplayImageOptions imageOptions;
	private Activity activity;

	public JoinTopticAdapter(Activity activity, List<JoinTopticBean> items,
			List<JoinTopticBean> selectedItems) {
		this.activity = activity;
		this.items = items;
		this.selectedItems = selectedItems;

		initOptions();
		// Runs before any row is drawn, so isSelect is set before getView first reads it.
		updateSelection();
	}

	/**
	 * Overwrites isSelect on every item, clearing stale true values as well as setting new ones.
	 * The cost is items × selected comparisons.
	 */
	private void updateSelection() {
		for (JoinTopticBean bean : items) {
			boolean isSelected = isSelected(bean.id);
			bean.isSelect = isSelected;
		}
	}

	/**
	 * Linear scan by id equality. For example, item "7" is selected if any selected bean has id
	 * "7", even when it is a different object.
	 */
	private boolean isSelected(String itemId) {
		if (selectedItems == null) {
			return false;
		}

		for (JoinTopticBean bean : selectedItems) {
			if (bean.id.equals(itemId)) {
				return true;
			}
		}

		return false;
	}

	private void initOptions() {
		imageOptions = ImageOptions.topicImageOptions();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// All rows report id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Standard holder reuse: inflate and cache on a null convertView, otherwise read the
		// cached holder from the tag.
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = View.inflate(activity, R.layout.view_join_toptic_item,
					null);
			viewHolder = new ViewHolder();
			viewHolder.icon = (ImageView) convertView.findViewById(R.id.iv_icon);
			viewHolder.titleView = (TextView) convertView
					.findViewById(R.id.tv_title);
			viewHolder.countView = (TextView) convertView
					.findViewById(R.id.tv_count);
			viewHolder.stateIcon = (ImageView) convertView
					.findViewById(R.id.iv_state);
			viewHolder.line = (View) convertView.findViewById(R.id.line);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		JoinTopticBean bean = items.get(position);
		ImageLoader.getInstance().displayImage(
				ApiUrls.buildImageUrl(bean.urlHeadImage),
				viewHolder.icon, imageOptions, null);
		viewHolder.titleView.setText(bean.title);
		// Puts the participant count into a fixed Chinese phrase, for example 12 gives "已有12人参与".
		viewHolder.countView.setText("已有" + bean.partInNum + "人参与");

		// Both branches set an image, so a recycled row never keeps the previous row's state icon.
		if (!bean.isSelect) {
			viewHolder.stateIcon.setImageResource(R.drawable.no_select);
		} else {
			viewHolder.stateIcon.setImageResource(R.drawable.btn_select);
		}

		return convertView;
	}
	
	@Override
	public void notifyDataSetChanged() {
		// Re-derives the flags first, so callers only need to change the selected list and call
		// this method.
		updateSelection();
		super.notifyDataSetChanged();
	}

	public class ViewHolder {
		public ImageView icon;
		public TextView titleView;
		public TextView countView;
		public View line;
		public ImageView stateIcon;
	}
}
