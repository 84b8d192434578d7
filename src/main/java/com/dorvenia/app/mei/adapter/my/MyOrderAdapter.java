/*
 * Renders order history rows: barber photo, shop, barber, appointment time, joined service names,
 * and a status area chosen from the cancel and order type codes. Only orders with order type "2"
 * get a clickable review button, which reports its position through MyOrderClickListener to the
 * callback set with setListener. Each of the four handled cases sets visibility for all three
 * status views, so a recycled row does not keep the previous order's status.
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
import com.dorvenia.app.mei.entity.MyOrderBean;
import com.dorvenia.app.mei.image.ImageUrlBuilder;
import com.dorvenia.app.mei.util.ImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MyOrderAdapter extends BaseListAdapter<MyOrderBean> {
	public MyOrderAdapter(Context context, List<MyOrderBean> list) {
		super(context, list);
	}

	MyOrderItemClickCallback listener;

	public void setListener(MyOrderItemClickCallback listener) {
		this.listener = listener;
	}

	public interface MyOrderItemClickCallback {
		void onItemClick(View v, int position);
	}

	/**
	 * Builds a string of the items' string forms with split between them; a null or empty list
	 * gives an empty string. For a list of "cut" and "dye" with "," the result is "cut,dye".
	 */
	public static String join(List list, String split) {
		StringBuilder sb = new StringBuilder();
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				if (i < list.size() - 1) {
					sb.append(list.get(i) + split);
				} else {
					sb.append(list.get(i));
				}
			}
		}
		String r = sb.toString();
		if (r.endsWith(split)) {
			r = r.substring(0, r.length() - 1);
		}
		return r;
	}

	@Override
	public View getView(final int position, View v, ViewGroup parent) {
		if (v == null) {
			v = inflater.inflate(R.layout.view_myorder_item, null);
		}

		final TextView create_time = ViewFindUtils.hold(v, R.id.tv_create_time);
		ImageView icon = ViewFindUtils.hold(v, R.id.iv_icon);
		TextView shop_name = ViewFindUtils.hold(v, R.id.tv_shop_name);// 店名
		TextView name = ViewFindUtils.hold(v, R.id.tv_name);
		TextView position_tag = ViewFindUtils.hold(v, R.id.tv_position);
		TextView timeValue = ViewFindUtils.hold(v, R.id.tv_time_value);
		TextView itemValue = ViewFindUtils.hold(v, R.id.tv_item_value);
		TextView haveClose = ViewFindUtils.hold(v, R.id.tv_hava_close);
		TextView comment = ViewFindUtils.hold(v, R.id.tv_comment);
		ImageView finish = ViewFindUtils.hold(v, R.id.iv_finish_icon);

		// 数据装载
		MyOrderBean bean = items.get(position);
		create_time.setText("下单时间：   " + bean.created_date);

		// 图片加载
		ImageLoader.getInstance().displayImage(ImageUrlBuilder.build(bean.barberImage), icon,
				ImageOptions.orderOptions(), null);
		shop_name.setText(bean.shop_name);
		name.setText(bean.barber_name);
		position_tag.setText(bean.barberPosition);
		timeValue.setText(bean.day + " " + bean.time);
		// serverName is a list of service names shown as one comma-separated line.
		itemValue.setText(join(bean.serverName, ","));

		// Any cancelType other than "0", including null, shows only the closed label.
		if ("0".equals(bean.cancelType)) {
			String orderStatusType = bean.orderType;
			// Order type "0" hides all three status views.
			if ("0".equals(orderStatusType)) {
				finish.setVisibility(View.GONE);
				haveClose.setVisibility(View.GONE);
				comment.setVisibility(View.GONE);
			} else if ("1".equals(orderStatusType)) {
				haveClose.setVisibility(View.GONE);
				comment.setVisibility(View.VISIBLE);
				finish.setVisibility(View.VISIBLE);
				comment.setText("已点评");
				comment.setTextColor(context.getResources().getColor(R.color.white));
				comment.setBackgroundResource(R.drawable.gray_full_frame);
				// Disabling keeps taps on this label from reaching a click listener attached when
				// the view showed another order.
				comment.setEnabled(false);
			} else if ("2".equals(orderStatusType)) {
				haveClose.setVisibility(View.GONE);
				comment.setVisibility(View.VISIBLE);
				finish.setVisibility(View.GONE);
				comment.setText("点评");
				comment.setTextColor(context.getResources().getColor(R.color.rede21e));
				comment.setBackgroundResource(R.drawable.red_frame);
				comment.setEnabled(true);
				// A fresh listener per bind captures the current position, replacing any left from
				// an earlier order shown in this view.
				comment.setOnClickListener(new MyOrderClickListener(this, position));
			}
		} else {
			haveClose.setVisibility(View.VISIBLE);
			comment.setVisibility(View.GONE);
			finish.setVisibility(View.GONE);
		}

		return v;

	}
}
