/*
 * Shows a list of shops. Each row has a photo sized from the screen width, the name, the first
 * three characters of the address, the distance, the average price and a five-star rating. The
 * constructor computes the photo size once from the display metrics. getView inflates a row only
 * when no recycled view is given, keeping its child views in a ShopItemHolder stored as the view's
 * tag, then fills every field from the ShopInfo at that position. setStarRating turns the score
 * text into one of eleven star patterns.
 */
package com.dorvenia.app.mei.adapter.book;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvenia.app.mei.R;
import com.dorvenia.app.mei.config.Server;
import com.dorvenia.app.mei.entity.ShopInfo;
import com.dorvenia.app.mei.util.DensityUtil;
import com.dorvenia.app.mei.util.ImageOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ShopListAdapter extends BaseAdapter {
    /**
     * Pixel width and height applied to each row's photo, computed once in the constructor.
     */
    private int itemWidth;
    private int itemHeight;
	public class ShopItemHolder{
		public ImageView image;
		public LinearLayout container;
		public TextView nameView;
		public ImageView star1;
		public ImageView star2;
		public ImageView star3;
		public ImageView star4;
		public ImageView star5;
		public TextView addressView;
		public TextView distanceView;
		public TextView priceView;
	}
	
	private List<ShopInfo> shops;
	private DisplayImageOptions options;// DisplayImageOptions是用于设置图片显示的类
	private Activity activity;
	
	/**
	 * initItemSize reads the activity field, so it must run after the assignment above.
	 */
	public ShopListAdapter(Activity activity, List<ShopInfo> shops) {
		this.activity = activity;
		this.shops = shops;
		initOptions();
		initItemSize();
	}
	
	private void initOptions() {
		options = ImageOptions.getOptions();
	}

	/**
	 * Maps a rating text to five star images: a red star for each whole point, a half red star for
	 * a fractional remainder, and plain stars for the rest. Example: "2.5" falls in the 2-to-3
	 * branch and gives red, red, half, plain, plain, while "3" gives three red and two plain.
	 * Float.parseFloat throws if the text is not a number.
	 */
	private void setStarRating(ShopItemHolder holder, String starScore) {
		float score = Float.parseFloat(starScore);
		// Zero or negative scores show all five stars plain.
		if (score <= 0) {
			holder.star1.setImageResource(R.drawable.icon_star);
			holder.star2.setImageResource(R.drawable.icon_star);
			holder.star3.setImageResource(R.drawable.icon_star);
			holder.star4.setImageResource(R.drawable.icon_star);
			holder.star5.setImageResource(R.drawable.icon_star);
		} else if (score > 0 && score < 1) {
			holder.star1.setImageResource(R.drawable.icon_star_half_red);
			holder.star2.setImageResource(R.drawable.icon_star);
			holder.star3.setImageResource(R.drawable.icon_star);
			holder.star4.setImageResource(R.drawable.icon_star);
			holder.star5.setImageResource(R.drawable.icon_star);

		} else if (score == 1) {
			holder.star1.setImageResource(R.drawable.icon_star_red);
			holder.star2.setImageResource(R.drawable.icon_star);
			holder.star3.setImageResource(R.drawable.icon_star);
			holder.star4.setImageResource(R.drawable.icon_star);
			holder.star5.setImageResource(R.drawable.icon_star);
		} else if (score > 1 && score < 2) {
			holder.star1.setImageResource(R.drawable.icon_star_red);
			holder.star2.setImageResource(R.drawable.icon_star_half_red);
			holder.star3.setImageResource(R.drawable.icon_star);
			holder.star4.setImageResource(R.drawable.icon_star);
			holder.star5.setImageResource(R.drawable.icon_star);
		} else if (score == 2) {
			holder.star1.setImageResource(R.drawable.icon_star_red);
			holder.star2.setImageResource(R.drawable.icon_star_red);
			holder.star3.setImageResource(R.drawable.icon_star);
			holder.star4.setImageResource(R.drawable.icon_star);
			holder.star5.setImageResource(R.drawable.icon_star);
		} else if (score > 2 && score < 3) {
			holder.star1.setImageResource(R.drawable.icon_star_red);
			holder.star2.setImageResource(R.drawable.icon_star_red);
			holder.star3.setImageResource(R.drawable.icon_star_half_red);
			holder.star4.setImageResource(R.drawable.icon_star);
			holder.star5.setImageResource(R.drawable.icon_star);
		} else if (score == 3) {
			holder.star1.setImageResource(R.drawable.icon_star_red);
			holder.star2.setImageResource(R.drawable.icon_star_red);
			holder.star3.setImageResource(R.drawable.icon_star_red);
			holder.star4.setImageResource(R.drawable.icon_star);
			holder.star5.setImageResource(R.drawable.icon_star);
		} else if (score > 3 && score < 4) {
			holder.star1.setImageResource(R.drawable.icon_star_red);
			holder.star2.setImageResource(R.drawable.icon_star_red);
			holder.star3.setImageResource(R.drawable.icon_star_red);
			holder.star4.setImageResource(R.drawable.icon_star_half_red);
			holder.star5.setImageResource(R.drawable.icon_star);
		} else if (score == 4) {
			holder.star1.setImageResource(R.drawable.icon_star_red);
			holder.star2.setImageResource(R.drawable.icon_star_red);
			holder.star3.setImageResource(R.drawable.icon_star_red);
			holder.star4.setImageResource(R.drawable.icon_star_red);
			holder.star5.setImageResource(R.drawable.icon_star);
		} else if (score > 4 && score < 5) {
			holder.star1.setImageResource(R.drawable.icon_star_red);
			holder.star2.setImageResource(R.drawable.icon_star_red);
			holder.star3.setImageResource(R.drawable.icon_star_red);
			holder.star4.setImageResource(R.drawable.icon_star_red);
			holder.star5.setImageResource(R.drawable.icon_star_half_red);
		} else if (score >= 5) {
			holder.star1.setImageResource(R.drawable.icon_star_red);
			holder.star2.setImageResource(R.drawable.icon_star_red);
			holder.star3.setImageResource(R.drawable.icon_star_red);
			holder.star4.setImageResource(R.drawable.icon_star_red);
			holder.star5.setImageResource(R.drawable.icon_star_red);
		}
	}
	/**
	 * The photo width is the full display width less 18dp converted to pixels, and the height is
	 * that width times 0.461. Example: a width of 1000 pixels gives a height of 461 after the int
	 * cast truncates.
	 */
	private void initItemSize() {
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		itemWidth = metrics.widthPixels - DensityUtil.dp2px(activity, 18.0F);
		// image height keeps a fixed ratio to the width
		itemHeight = (int) (itemWidth * 0.461);
	}	

	@Override
	public int getCount() {
		return shops.size();
	}

	@Override
	public Object getItem(int position) {
		return shops.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is simply its position.
		return position;
	}
	

	@Override
	public View getView(int position, View recycledView, ViewGroup parent) {
		View convertView;
		ShopItemHolder holder;
		// A recycled view already carries its ShopItemHolder as its tag, so no view lookups are
		// repeated.
		if (recycledView != null) {
			convertView = recycledView;
			holder = (ShopItemHolder) recycledView.getTag();
		} else {
			convertView = View.inflate(activity, R.layout.view_home_shop_item,
					null);
			holder = new ShopItemHolder();
			ImageView imageView = (ImageView) convertView
					.findViewById(R.id.iv_image);
			// The photo size is set only when a row is inflated; recycled rows keep the size they
			// got then.
			ViewGroup.LayoutParams lp = imageView.getLayoutParams();
			lp.width = itemWidth;
			lp.height = itemHeight;
			imageView.setLayoutParams(lp);
			holder.image = imageView;

			holder.star1 = (ImageView) convertView
					.findViewById(R.id.iv_1);
			holder.star2 = (ImageView) convertView
					.findViewById(R.id.iv_2);
			holder.star3 = (ImageView) convertView
					.findViewById(R.id.iv_3);
			holder.star4 = (ImageView) convertView
					.findViewById(R.id.iv_4);
			holder.star5 = (ImageView) convertView
					.findViewById(R.id.iv_5);

			holder.addressView = (TextView) convertView
					.findViewById(R.id.tv_adress);
			holder.distanceView = (TextView) convertView
					.findViewById(R.id.tv_range);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.tv_shopname);
			holder.priceView = (TextView) convertView
					.findViewById(R.id.tv_price);
			// Storing the holder as the tag is what lets the recycled branch above retrieve it.
			convertView.setTag(holder);
		}

		// Every field is rewritten on each call, so a recycled row keeps nothing from the shop it
		// showed before.
		ShopInfo info = shops.get(position);

		ImageLoader.getInstance().displayImage(
				Server.imageUrl(info.photo), holder.image,
				options, null);
		// Concatenating with an empty string turns the value into text before it goes to setText.
		holder.nameView.setText(info.shopName + "");
		// Shows at most the first three characters of the address; a two-character address such as
		// "ab" stays "ab".
		holder.addressView.setText(info.address.substring(0, Math.min(3, info.address.length())));
		holder.distanceView.setText(info.distance + "");
		// Prefixes the average spend with a currency sign.
		holder.priceView.setText("￥" + info.averConsumption);
		// Runs last and sets all five star images on every call.
		setStarRating(holder, info.starScore);
		return convertView;
	}
}
