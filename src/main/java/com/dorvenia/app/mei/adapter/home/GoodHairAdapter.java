/*
 * Shows hairstyle pictures, each with a like heart and a praise count, and forwards taps on the
 * heart to a caller-supplied OnLikeClickListener. The image height is fixed once in the
 * constructor from the screen width and applied to each newly inflated row. Each bind attaches a
 * fresh GoodHairClickListener carrying the row position. That listener calls back through the
 * adapter's listener field at tap time, so setOnLikeClickListener must be called before any heart
 * is tapped.
 */
package com.dorvenia.app.mei.adapter.home;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvenia.app.mei.R;
import com.dorvenia.app.mei.entity.GoodHairBean;
import com.dorvenia.app.mei.image.ImageUrlBuilder;
import com.dorvenia.app.mei.util.ImageOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class GoodHairAdapter extends BaseAdapter {

	private Activity activity;
	private List<GoodHairBean> items;
	private DisplayImageOptions options;
	private int imageHeight;
	private int screenWidth;
	/**
	 * Package-visible so GoodHairClickListener can read it when a heart is tapped; null until
	 * setOnLikeClickListener is called.
	 */
	OnLikeClickListener listener;

	public GoodHairAdapter(Activity activity, List<GoodHairBean> items) {
		this.activity = activity;
		this.items = items;
		options = ImageOptions.defaultOptions();
		initSizes();
	}
	
	private void initSizes() {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		// Halving uses integer division before scaling, so an odd width loses its remainder; e.g.
		// 1080px gives 540 * 1.28 = 691.2, stored as 691.
		imageHeight = (int) (screenWidth/2  * 1.28);
	}
	
	public void setOnLikeClickListener(OnLikeClickListener listener) {
		this.listener = listener;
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
		GoodHairViewHolder holder = null;
		if (convertView == null) {
			convertView = View.inflate(activity, R.layout.view_good_hair_detail_item, null);
			holder = new GoodHairViewHolder();
			ImageView image = (ImageView)convertView.findViewById(R.id.iv_img);
		    ViewGroup.LayoutParams lp = image.getLayoutParams();
		    lp.height = imageHeight;
		    image.setLayoutParams(lp);
			holder.image = image;
			holder.likeIcon = (ImageView)convertView.findViewById(R.id.iv_like);
			holder.praiseText = (TextView) convertView.findViewById(R.id.tv);
			convertView.setTag(holder);
		}else {
			holder = (GoodHairViewHolder)convertView.getTag();
		}
		GoodHairBean bean = items.get(position);
		ImageLoader.getInstance().displayImage(ImageUrlBuilder.buildUrl(bean.url), holder.image, options,null);
		// "0" selects heart01 and any other value heart02; a null isCollect throws
		// NullPointerException here.
		if (bean.isCollect.equals("0")) {
			holder.likeIcon.setImageResource(R.drawable.heart01);
		}else {
			holder.likeIcon.setImageResource(R.drawable.heart02);
		}
		holder.praiseText.setText(bean.praiseNum);
		// A new listener is attached on every bind so a recycled heart reports its current
		// position rather than the row it was first built for.
		holder.likeIcon.setOnClickListener(new GoodHairClickListener(this, position));
		return convertView;
	}
	
	/**
	 * Receives the tapped heart view and the row position it was bound to.
	 */
	public interface OnLikeClickListener {
		public void onLikeClick(View v, int position);
	}
	
	static class GoodHairViewHolder {
		public ImageView image;
		public ImageView likeIcon;
		public TextView praiseText;
	}

}
