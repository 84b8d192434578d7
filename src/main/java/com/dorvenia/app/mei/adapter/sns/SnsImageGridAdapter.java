/*
 * Grid adapter over one post's images. The item count comes from images, and each cell shows the
 * smallImg entry at that position as an imageSize square. A failed load falls back to the images
 * entry.
 */
package com.dorvenia.app.mei.adapter.sns;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dorvenia.app.mei.R;
import com.dorvenia.app.mei.entity.SnsBean;
import com.dorvenia.app.mei.image.ApiUrls;
import com.dorvenia.app.mei.util.ImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 动态小图适配器
 */
public class SnsImageGridAdapter extends BaseAdapter {

	private Activity activity;
	SnsBean snsBean;
	private int imageSize;

	public SnsImageGridAdapter(Activity activity, SnsBean snsBean, int imageSize) {
		this.activity = activity;
		this.snsBean = snsBean;
		this.imageSize = imageSize;
	}

	@Override
	public int getCount() {
		return snsBean.images.size();
	}

	@Override
	public Object getItem(int position) {
		return snsBean.images.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Inflates a new cell on every call and ignores convertView, so each cell's size and image
		// load start fresh.
		convertView = View.inflate(activity, R.layout.view_sns_gridview_item, null);

		ImageView imageView = (ImageView) convertView.findViewById(R.id.iv);
		ViewGroup.LayoutParams params = imageView.getLayoutParams();
		params.width = imageSize;
		params.height = imageSize;
		imageView.setLayoutParams(params);

		// Indexes smallImg by a position counted from images, so smallImg needs at least as many
		// entries as images.
		ImageLoader.getInstance().displayImage(ApiUrls.imageUrl(snsBean.smallImg.get(position)), imageView,
				ImageOptions.photoOptions(), new GridImageLoadingListener(this, position, imageView));

		return convertView;
	}
}
