/*
 * Topic list adapter grouped by type, with sticky section headers. The constructor derives three
 * structures from the topic list, in a required order: the start position of each run of equal
 * types, the type name of each run (read back through those positions), and a header id for each
 * type. SectionIndexer uses the first two for fast scrolling, and StickyList uses the header ids
 * to decide which rows share a header. The list should already be sorted by type, because each new
 * run starts a new section.
 */
package com.dorvenia.app.mei.adapter.sns;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.dorvenia.app.mei.R;
import com.dorvenia.app.mei.entity.JoinTopticBean;
import com.dorvenia.app.mei.image.ApiUrls;
import com.dorvenia.app.mei.util.ImageOptions;
import com.dorvenia.app.mei.widget.StickyList;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StickyTopticAdapter extends BaseAdapter implements SectionIndexer,
		StickyList.HeaderAdapter {
	private Activity activity;
	private List<JoinTopticBean> topics;
	/**
	 * Start index of each section, in ascending order. For example, types [A, A, B, C, C] give [0,
	 * 2, 3].
	 */
	private int[] sectionPositions;
	/**
	 * One name per section, parallel to sectionPositions: for the example above, [A, B, C].
	 */
	private String[] sectionNames;
	/**
	 * Maps each type to 100 plus the index of its first occurrence; stays null when the list is
	 * empty.
	 */
	private Map<String, Long> typeIds;

	public StickyTopticAdapter(Activity activity, List<JoinTopticBean> topics) {
		this.activity = activity;
		this.topics = topics;

		sectionPositions = computeSectionPositions();
		// Must run after computeSectionPositions because it indexes topics through
		// sectionPositions.
		sectionNames = computeSectionNames();
		buildTypeIds();
	}

	/**
	 * 构建分段位置数组，记录每个段开始的位置
	 */
	private int[] computeSectionPositions() {
		if (topics == null || topics.size() == 0) {
			return new int[0];
		}

		ArrayList<Integer> positions = new ArrayList<Integer>();
		// A new section starts whenever a type differs from the previous row's type. A type that
		// appears again after other types therefore gets a second section.
		String preheader = topics.get(0).type;
		positions.add(0);
		for (int i = 1; i < topics.size(); i++) {
			if (!topics.get(i).type.equals(preheader)) {
				preheader = topics.get(i).type;
				positions.add(i);
			}
		}

		int[] array = new int[positions.size()];
		for (int i = 0; i < positions.size(); i++) {
			array[i] = positions.get(i);
		}

		return array;
	}

	private String[] computeSectionNames() {
		String[] names = new String[sectionPositions.length];
		for (int i = 0; i < sectionPositions.length; i++) {
			names[i] = topics.get(sectionPositions[i]).type;
		}

		return names;
	}

	private void buildTypeIds() {
		if (topics == null || topics.size() == 0) {
			return;
		}

		typeIds = new HashMap<String, Long>();
		for (int i = 0; i < topics.size(); i++) {
			String type = topics.get(i).type;
			if (!typeIds.containsKey(type)) {
				// Only the first occurrence sets the id. For [A, A, B, C, C] this gives A=100,
				// B=102, C=103, so every row of one type returns the same header id.
				typeIds.put(type, 100L + i);
			}
		}
	}

	@Override
	public long getHeaderId(int position) {
		// Header id is derived from the row's type, so equal types share one sticky header.
		return typeIds == null ? 0 : typeIds.get(topics.get(position).type);
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		HeadHolder headHolder = null;
		if (convertView == null) {
			convertView = View.inflate(activity,
					R.layout.view_toptic_more_item_head, null);
			headHolder = new HeadHolder();
			headHolder.headTitle = (TextView) convertView.findViewById(R.id.tv);
			convertView.setTag(headHolder);
		} else {
			headHolder = (HeadHolder) convertView.getTag();
		}

		// The header text is the type of the row at this position, not a section lookup.
		JoinTopticBean bean = topics.get(position);
		headHolder.headTitle.setText(bean.type);

		return convertView;
	}

	/**
	 * Replaces the list rather than clearing the caller's list, so the caller's data is left as it
	 * was. getCount then drops to 0.
	 */
	public void clear() {
		topics = new ArrayList<JoinTopticBean>();
		sectionPositions = new int[0];
		sectionNames = new String[0];
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return topics.size();
	}

	@Override
	public Object getItem(int position) {
		return topics.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public int getPositionForSection(int section) {
		// Clamps an out-of-range section. For example, section 5 with positions [0, 2, 3] becomes
		// 2 and returns 3; a negative section becomes 0.
		if (section >= sectionPositions.length) {
			section = sectionPositions.length - 1;
		} else if (section < 0) {
			section = 0;
		}

		return sectionPositions[section];
	}

	@Override
	public int getSectionForPosition(int position) {
		// Finds the first start greater than the position and returns the section before it.
		// Position 2 with [0, 2, 3] stops at i=2 and returns 1.
		for (int i = 0; i < sectionPositions.length; i++) {
			if (position < sectionPositions[i]) {
				return i - 1;
			}
		}

		// Positions at or past the last start belong to the last section; position 4 gives 2.
		return sectionPositions.length - 1;
	}

	@Override
	public Object[] getSections() {
		return sectionNames;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemHolder headHolder = null;
		if (convertView == null) {
			convertView = View.inflate(activity,
					R.layout.view_toptic_more_item, null);
			headHolder = new ItemHolder();
			headHolder.title = (TextView) convertView
					.findViewById(R.id.tv_toptic_title);
			headHolder.people = (TextView) convertView
					.findViewById(R.id.tv_toptic_people);
			headHolder.image = (ImageView) convertView
					.findViewById(R.id.iv_toptic_image);
			convertView.setTag(headHolder);
		} else {
			headHolder = (ItemHolder) convertView.getTag();
		}

		// The local variable named headHolder here holds an ItemHolder for a normal row.
		JoinTopticBean bean = topics.get(position);
		headHolder.title.setText("" + bean.title);
		headHolder.people.setText("已有" + bean.partInNum + "人参与");
		ImageLoader.getInstance()
				.displayImage(ApiUrls.buildImageUrl(bean.urlHeadImage),
						headHolder.image, ImageOptions.topicImageOptions(),
						null);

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
