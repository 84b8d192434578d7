/*
 * Feeds diary news entries, each drawn as a cover image, a title, a praise count and a comment
 * count. The constructor fixes the image loader options and measures the screen once, so every
 * row's image gets the same height derived from the screen width. getView builds a
 * DiaryNewsViewHolder only for newly inflated rows and resizes the image at that point. It then
 * binds the texts and starts the asynchronous image load through Universal Image Loader.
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
import com.dorvenia.app.mei.entity.DaiyNewsBean;
import com.dorvenia.app.mei.image.ImageUrlBuilder;
import com.dorvenia.app.mei.util.DensityUtil;
import com.dorvenia.app.mei.util.ImageOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class DiaryNewsAdapter extends BaseAdapter {

	private Activity activity;
	private ArrayList<DaiyNewsBean> items;
	private DisplayImageOptions options;
	private int itemWidth;
	/**
	 * Image height in pixels, 0.362 of the screen width; e.g. 1080px wide gives (int) 390.96 =
	 * 390.
	 */
	private int imageHeight;

	public DiaryNewsAdapter(Activity activity, ArrayList<DaiyNewsBean> items) {
		this.activity = activity;
		this.items = items;
		initOptions();
		initSizes();
	}

	private void initOptions() {
		options = ImageOptions.defaultOptions();
	}
	
	private void initSizes() {
		DisplayMetrics dm = new DisplayMetrics();
		// Reads the activity window's default display once, so the sizes reflect the screen at
		// construction and are not updated later.
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		itemWidth = width - DensityUtil.dpToPx(activity, 18.0F);
		imageHeight = (int) (width * 0.362);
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
		// Every row reports id 0, so ids do not tell items apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DiaryNewsViewHolder holder = null;
		if (convertView == null) {
			convertView = View.inflate(activity, R.layout.view_dairy_news_item, null);
			holder = new DiaryNewsViewHolder();
			ImageView image = (ImageView)convertView.findViewById(R.id.iv);
			// The height is set only when a row is first inflated; recycled rows keep it because
			// imageHeight never changes.
			ViewGroup.LayoutParams lp = image.getLayoutParams();
			lp.height = imageHeight;
			image.setLayoutParams(lp);
			holder.image = image;
			holder.title = (TextView)convertView.findViewById(R.id.tv);
			holder.zanText = (TextView)convertView.findViewById(R.id.tv_zan);
			holder.commentText = (TextView)convertView.findViewById(R.id.tv_comment);
			convertView.setTag(holder);
		}else {
			holder = (DiaryNewsViewHolder)convertView.getTag();
		}
		DaiyNewsBean bean = items.get(position);
		holder.title.setText(bean.title);
		// The string built by ImageUrlBuilder.buildUrl is loaded with the shared options; the null
		// argument supplies no loading listener.
		ImageLoader.getInstance().displayImage(ImageUrlBuilder.buildUrl(bean.urlImage), holder.image, options,null);
		// Appending to a string makes setText receive text whatever the counts' types, rather than
		// an int that setText would take as a string resource id.
		holder.zanText.setText(bean.praiseNum + "");
		holder.commentText.setText(bean.commentNum + "");
		return convertView;
	}
	
	static class DiaryNewsViewHolder {
		public ImageView image;
		public TextView title;
		public TextView zanText;
		public TextView commentText;
	}

}
