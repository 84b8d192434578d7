/*
 * Lists collected shops. Each row shows the shop photo, name, an area and distance line, a
 * five-image star rating and an average spend per person. Rows are inflated once and then
 * recycled, and every field is rewritten on each bind.
 */
package com.dorvenia.app.mei.adapter.my;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.flyco.bannersamples.utils.ViewFindUtils;
import com.dorvenia.app.mei.R;
import com.dorvenia.app.mei.adapter.base.BaseListAdapter;
import com.dorvenia.app.mei.entity.CollectionsShopBean;
import com.dorvenia.app.mei.image.ImageUrlBuilder;
import com.dorvenia.app.mei.util.ImageOptions;
import com.dorvenia.app.mei.util.RatingStarUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class CollectShopAdapter extends BaseListAdapter<CollectionsShopBean>{

	public CollectShopAdapter(Context context, List<CollectionsShopBean> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null)
			convertView = inflater.inflate(R.layout.view_collect_shop_item, null);
		ImageView iv_icon = ViewFindUtils.hold(convertView, R.id.iv_icon);
		TextView tv_shop_name = ViewFindUtils.hold(convertView, R.id.tv_shop_name);
		TextView tv_shop_address = ViewFindUtils.hold(convertView, R.id.tv_shop_address);
		ImageView iv_1 = ViewFindUtils.hold(convertView, R.id.iv_1);
		ImageView iv_2 = ViewFindUtils.hold(convertView, R.id.iv_2);
		ImageView iv_3 = ViewFindUtils.hold(convertView, R.id.iv_3);
		ImageView iv_4 = ViewFindUtils.hold(convertView, R.id.iv_4);
		ImageView iv_5 = ViewFindUtils.hold(convertView, R.id.iv_5);
		TextView tv_order_num = ViewFindUtils.hold(convertView, R.id.tv_order_num);

		CollectionsShopBean data = items.get(position);
		// Shop photos use the icon options rather than the picture options used for diary rows.
		ImageLoader.getInstance().displayImage(ImageUrlBuilder.build(data.photo), iv_icon, ImageOptions.iconOptions(), null);
		tv_shop_name.setText(data.name);
		// Joins area and distance with a bar, so area North and distance 1.2km give North | 1.2km.
		tv_shop_address.setText(data.area+" | "+data.distance);
		// Hands starScore and the five star views, in display order, to RatingStarUtil.
		RatingStarUtil.setRatingStars(data.starScore, iv_1, iv_2, iv_3, iv_4, iv_5);
		// Appends a fixed per-person suffix to the average spend value.
		tv_order_num.setText(data.averConsumption+"/人");
		
		return convertView;
	}
}
