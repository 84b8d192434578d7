/*
 * Topic list adapter that turns a flat topic list into rows with section headers. buildItems walks
 * the topics and inserts a synthetic bean (title set to the type, id null) before each run of
 * equal types. The adapter then uses two view types: a null id means a header row, and anything
 * else means a topic row. Item images get a fixed height derived from the screen width. After
 * changing the topic list, callers call refresh so the items are rebuilt before the list redraws.
 */
package com.dorvenia.app.mei.adapter.sns;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvenia.app.mei.R;
import com.dorvenia.app.mei.entity.JoinTopticBean;
import com.dorvenia.app.mei.image.ApiUrls;
import com.dorvenia.app.mei.util.DensityUtil;
import com.dorvenia.app.mei.util.ImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class TopticAdapter extends BaseAdapter {
	/**
	 * Source list, owned by the caller and read again on each refresh.
	 */
	private List<JoinTopticBean> topics;
	/**
	 * Display rows: header beans mixed with the original topic beans.
	 */
	private List<JoinTopticBean> items = new ArrayList<JoinTopticBean>();
	private Activity activity;
	/**
	 * Pixel height applied to each topic image when its row is inflated.
	 */
	private int imageHeight;

	public TopticAdapter(Activity activity, List<JoinTopticBean> topics) {
		this.activity = activity;
		this.topics = topics;

		// Both steps run before the first getView; buildItems needs only topics, but inflated rows
		// need imageHeight.
		computeImageHeight();
		buildItems();
	}

	/**
	 * 计算图片的高度
	 */
	private void computeImageHeight() {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		// Height is 45.6% of the screen width, truncated. For example, 1080 px wide gives 492 px.
		imageHeight = (int) (width * 0.456);
	}

	private void buildItems() {
		items.clear();
		// An empty or null source leaves items empty, so getCount returns 0.
		if (topics == null || topics.size() <= 0) {
			return;
		}

		// The first header is added before the loop. Topic 0 then matches type and is appended
		// directly, with no duplicate header.
		String type = topics.get(0).type;
		JoinTopticBean bean = new JoinTopticBean();
		bean.title = type;
		items.add(bean);

		for (int i = 0; i < topics.size(); i++) {
			JoinTopticBean toptic = topics.get(i);
			String toptic_type = toptic.type;
			if (toptic_type.equals(type)) {
				items.add(toptic);
			} else {
				// A type change adds a header for the new type followed by the topic. For example,
				// types [A, A, B] give [hdr A, A1, A2, hdr B, B1].
				JoinTopticBean b = new JoinTopticBean();
				b.title = toptic_type;
				items.add(b);

				items.add(toptic);
				type = toptic_type;
			}
		}
	}

	/**
	 * 刷新列表
	 */
	public void refresh() {
		// Must rebuild before notifying, because getCount and getView read items, not topics.
		buildItems();
		notifyDataSetChanged();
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
		return 0;
	}

	@Override
	public int getViewTypeCount() {
		// Two view types let the list recycle header and topic rows separately, so a convertView
		// always matches its row's layout.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		JoinTopticBean item = items.get(position);
		// Header beans are created without an id. A topic row therefore needs a non-null id to be
		// drawn as an item.
		return item.id == null ? 0 : 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemHolder itemHolder = null;
		HeadHolder headHolder = null;

		// Only the holder matching this type is filled; the other stays null and is not used
		// below.
		int type = getItemViewType(position);
		switch (type) {
		case 0:
			if (convertView == null) {
				convertView = View.inflate(activity,
						R.layout.view_toptic_more_item_head, null);
				headHolder = new HeadHolder();
				headHolder.headTitle = (TextView) convertView
						.findViewById(R.id.tv);
				convertView.setTag(headHolder);
			} else {
				headHolder = (HeadHolder) convertView.getTag();
			}
			break;

		case 1:
			if (convertView == null) {
				convertView = View.inflate(activity,
						R.layout.view_toptic_more_item, null);
				itemHolder = new ItemHolder();
				itemHolder.title = (TextView) convertView
						.findViewById(R.id.tv_toptic_title);
				itemHolder.people = (TextView) convertView
						.findViewById(R.id.tv_toptic_people);
				itemHolder.image = (ImageView) convertView
						.findViewById(R.id.iv_toptic_image);
				// Height is set once, at inflation; recycled rows keep it because every topic row
				// shares the same imageHeight.
				ViewGroup.LayoutParams lp = itemHolder.image.getLayoutParams();
				lp.height = imageHeight;
				itemHolder.image.setLayoutParams(lp);
				convertView.setTag(itemHolder);
			} else {
				itemHolder = (ItemHolder) convertView.getTag();
			}
			break;
		}

		JoinTopticBean bean = items.get(position);

		switch (type) {
		case 0:
			headHolder.headTitle.setText(bean.title);
			// The first header gets only a 15dp left inset. Later headers also get a -10dp top
			// padding, which pulls them up toward the row above.
			if (position == 0) {
				headHolder.headTitle.setPadding(
						DensityUtil.dpToPx(activity, 15.0F), 0, 0, 0);
			} else {
				headHolder.headTitle.setPadding(
						DensityUtil.dpToPx(activity, 15.0F),
						DensityUtil.dpToPx(activity, -10.0F), 0, 0);
			}
			break;

		case 1:
			itemHolder.title.setText("" + bean.title);
			itemHolder.people.setText("已有" + bean.partInNum + "人参与");
			ImageLoader.getInstance().displayImage(
					ApiUrls.buildImageUrl(bean.urlHeadImage),
					itemHolder.image, ImageOptions.topicImageOptions(), null);
			break;
		}

		return convertView;
	}

	static class HeadHolder {
		public TextView headTitle;
	}

	static class ItemHolder {
		public TextView title;
		public TextView people;
		public ImageView image;
	}
}
