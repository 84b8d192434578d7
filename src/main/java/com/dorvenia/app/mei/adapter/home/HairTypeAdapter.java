/*
 * Shows hairstyle category pictures from a list that starts empty and is swapped in through
 * setItems. The image height is computed once from the screen width and reapplied on every bind.
 * Each row's picture is loaded by Universal Image Loader from the URL built from its bean. The
 * context must be an Activity, because the constructor casts it to reach the window manager.
 */
package com.dorvenia.app.mei.adapter.home;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dorvenia.app.mei.R;
import com.dorvenia.app.mei.entity.HairTypeBean;
import com.dorvenia.app.mei.image.ImageUrlBuilder;
import com.dorvenia.app.mei.util.DensityUtil;
import com.dorvenia.app.mei.util.ImageOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class HairTypeAdapter extends BaseAdapter {

	private Context context;
	private DisplayImageOptions options;
	int imageHeight;
	List<HairTypeBean> items = new ArrayList<HairTypeBean>();

	public HairTypeAdapter(Context context) {
		this.context = context;
		options = ImageOptions.defaultOptions();
		initSizes();
	}

	private void initSizes() {
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		int width = dm.widthPixels;
		// Half of the screen width less 25dp, times 0.453; e.g. 1080px with 25dp converting to
		// 75px gives (1005 / 2) * 0.453 = 502 * 0.453 = 227.4, stored as 227.
		imageHeight = (int) ((width - DensityUtil.dpToPx(
				context, 25.0F)) / 2 * 0.453);
	}

	/**
	 * Called on every bind, not only on inflation, so each row gets imageHeight whatever its
	 * recycled state.
	 */
	private void adjustImageHeight(ImageView image) {
		ViewGroup.LayoutParams lp = image.getLayoutParams();
		lp.height = imageHeight;
		image.setLayoutParams(lp);
	}

	/**
	 * Keeps the caller's list reference rather than a copy, so later changes to that list show up
	 * on the next redraw.
	 */
	public void setItems(List<HairTypeBean> items) {
		this.items = items;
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HairTypeViewHolder holder = null;
		if (convertView == null) {
			holder = new HairTypeViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.layout_goodhairmore_item, null);
			holder.image = (ImageView) convertView
					.findViewById(R.id.iv_hair_item);
			convertView.setTag(holder);
		} else {
			holder = (HairTypeViewHolder) convertView.getTag();
		}
		HairTypeBean bean = items.get(position);
		adjustImageHeight(holder.image);
		ImageLoader.getInstance().displayImage(
				ImageUrlBuilder.buildUrl(bean.url), holder.image, options,
				null);
		return convertView;
	}

	/**
	 * Caches the image view so recycled rows skip findViewById.
	 */
	public class HairTypeViewHolder {
		ImageView image;
	}

}
