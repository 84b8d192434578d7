/*
 * List adapter for the users who liked an item, showing each user's avatar and name. It uses the
 * usual inflate-once, cache-in-tag holder pattern, reads the caller's list on every bind, and
 * loads avatars asynchronously through the shared image loader with avatar display options.
 */
package com.dorvenia.app.mei.adapter.sns;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvenia.app.mei.R;
import com.dorvenia.app.mei.entity.ZanUserBean;
import com.dorvenia.app.mei.image.ApiUrls;
import com.dorvenia.app.mei.util.ImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ZanUserAdapter extends BaseAdapter {
	/**
	 * Caller-owned list, read by reference; getCount fails if it is null.
	 */
	private List<ZanUserBean> zanUsers;

	private Activity activity;

	public ZanUserAdapter(Activity activity, List<ZanUserBean> zanUsers) {
		this.activity = activity;
		this.zanUsers = zanUsers;
	}

	@Override
	public int getCount() {
		return zanUsers.size();
	}

	@Override
	public Object getItem(int position) {
		return zanUsers.get(position);
	}

	@Override
	public long getItemId(int position) {
		// All rows report id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// A new row is inflated only when there is no view to recycle, and its child views are
		// cached in the tag.
		if (convertView == null) {
			convertView = View.inflate(activity, R.layout.view_zan_user_item,
					null);
			viewHolder = new ViewHolder();
			viewHolder.avatar = (ImageView) convertView
					.findViewById(R.id.iv_icon);
			viewHolder.nameView = (TextView) convertView
					.findViewById(R.id.tv_name);
			viewHolder.stateView = (TextView) convertView
					.findViewById(R.id.tv_state);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		ZanUserBean user = zanUsers.get(position);
		// The request is tied to this ImageView, so a recycled row is given the new user's avatar
		// request each time it is bound.
		ImageLoader.getInstance().displayImage(
				ApiUrls.buildImageUrl(user.headImage), viewHolder.avatar,
				ImageOptions.avatarOptions(), null);
		viewHolder.nameView.setText(user.name);

		return convertView;
	}

	/**
	 * Cached child views for one row, found once at inflation.
	 */
	public class ViewHolder {
		public ImageView avatar;
		public TextView nameView;
		public TextView stateView;
	}
}
