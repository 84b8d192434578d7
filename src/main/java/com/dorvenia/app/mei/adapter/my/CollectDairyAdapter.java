/*
 * Shows collected diary entries as rows with a picture, title and creation date, reusing one set
 * of picture display options for every row.
 */
package com.dorvenia.app.mei.adapter.my;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvenia.app.mei.R;
import com.dorvenia.app.mei.adapter.base.BaseListAdapter;
import com.dorvenia.app.mei.entity.CollectionsDairyBean;
import com.dorvenia.app.mei.image.ImageUrlBuilder;
import com.dorvenia.app.mei.util.ImageOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class CollectDairyAdapter extends BaseListAdapter<CollectionsDairyBean> {

	private DisplayImageOptions imageOptions;
	public CollectDairyAdapter(Context context,
			List<CollectionsDairyBean> list) {
		super(context, list);
		// Built once here so each getView call reuses the same options instead of creating them
		// per row.
		imageOptions = ImageOptions.pictureOptions();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null)
			convertView = inflater.inflate(R.layout.view_collect_dairy_item, null);
		// Views are looked up on every bind, because recycled rows carry no holder tag here.
		ImageView iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
		TextView tv_content = (TextView) convertView.findViewById(R.id.tv_content);
		TextView tv_time = (TextView) convertView.findViewById(R.id.tv_time);
		
		CollectionsDairyBean data = items.get(position);
		// Loads this row's picture into the recycled icon view with the shared options.
		ImageLoader.getInstance().displayImage(ImageUrlBuilder.build(data.images), iv_icon, imageOptions, null);
		tv_content.setText(data.title);
		tv_time.setText(data.created_date);
		return convertView;
	}
}
