/*
 * Binds each barber to a list row showing photo, name, title, a five-star rating, average price,
 * booking count and a collect heart. A row passed back in by the list is reused. A tap on the
 * collect area goes through CollectClickHandler to the listener given to setCollectListener, along
 * with that row's position.
 */
package com.dorvenia.app.mei.adapter.book;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.bannersamples.utils.ViewFindUtils;
import com.dorvenia.app.mei.R;
import com.dorvenia.app.mei.adapter.base.BaseListAdapter;
import com.dorvenia.app.mei.entity.BarbersBean;
import com.dorvenia.app.mei.image.ApiUrls;
import com.dorvenia.app.mei.util.ImageOptions;
import com.dorvenia.app.mei.util.RatingStarUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 理发师列表
 *
 */
public class BarbersAdapter extends BaseListAdapter<BarbersBean> {
	/**
	 * Receives the position of the row whose collect area was tapped; what collecting does is left
	 * to the receiver.
	 */
	public interface CollectClickListener {
		public void onCollectClick(int position);
	}

	/**
	 * Package-visible so CollectClickHandler can read it at tap time. It must be set before any
	 * collect tap, because the handler calls it without a null check.
	 */
	CollectClickListener collectListener;

	public BarbersAdapter(Context context, List<BarbersBean> items) {
		super(context, items);
	}

	public void setCollectListener(final CollectClickListener listener) {
		this.collectListener = listener;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A reused row already holds the layout, so a row is inflated only the first time it is
		// used.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.view_hairstylist_item, null);
		}
		ImageView iv_icon = ViewFindUtils.hold(convertView, R.id.iv_icon);
		TextView tv_name = ViewFindUtils.hold(convertView, R.id.tv_name);
		TextView tv_position = ViewFindUtils.hold(convertView, R.id.tv_position);
		ImageView iv_star1 = ViewFindUtils.hold(convertView, R.id.iv_1);
		ImageView iv_star2 = ViewFindUtils.hold(convertView, R.id.iv_2);
		ImageView iv_star3 = ViewFindUtils.hold(convertView, R.id.iv_3);
		ImageView iv_star4 = ViewFindUtils.hold(convertView, R.id.iv_4);
		ImageView iv_star5 = ViewFindUtils.hold(convertView, R.id.iv_5);
		TextView tv_aver = ViewFindUtils.hold(convertView, R.id.tv_aver);
		TextView tv_appointNum = ViewFindUtils.hold(convertView, R.id.tv_book_num);
		LinearLayout ll_clollect = ViewFindUtils.hold(convertView, R.id.ll_collect);
		ImageView iv_collect = ViewFindUtils.hold(convertView, R.id.iv_collect);
		BarbersBean barber = items.get(position);

		ImageLoader.getInstance().displayImage(ApiUrls.imageUrl(barber.photo), iv_icon,
				ImageOptions.photoOptions(), null);
		tv_name.setText(barber.name);
		tv_position.setText(barber.position);
		RatingStarUtil.setRatingStars(barber.starScore, iv_star1, iv_star2,
				iv_star3, iv_star4, iv_star5);
		tv_aver.setText("人均：￥" + barber.servicePrice);
		tv_appointNum.setText("/  " + barber.orderNum + "人预约");
		// Only the exact string "0" shows heart01; any other value, null included, shows heart02.
		String isCollect = barber.collected;
		if ("0".equals(isCollect)) {
			iv_collect.setImageResource(R.drawable.heart01);
		} else {
			iv_collect.setImageResource(R.drawable.heart02);
		}
		// Every bind sets a new handler, so a reused row reports the position it shows now rather
		// than the one it was first built for.
		ll_clollect.setOnClickListener(new CollectClickHandler(this, position));
		return convertView;
	}
}
