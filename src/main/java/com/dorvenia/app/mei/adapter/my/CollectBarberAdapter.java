/*
 * Lists collected barbers, each row with a button for choosing a personal barber. getView labels
 * the button by comparing the row's barberId with selectedBarberId, and attaches a
 * BarberClickListener carrying the row position. Clicks reach the OnBarberClickListener given to
 * setListener. setSelectedBarberId stores the chosen id and redraws rows, so matching rows show
 * the selected style and all others the default.
 */
package com.dorvenia.app.mei.adapter.my;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.flyco.bannersamples.utils.ViewFindUtils;
import com.dorvenia.app.mei.R;
import com.dorvenia.app.mei.adapter.base.BaseListAdapter;
import com.dorvenia.app.mei.entity.CollectionsBarberBean;
import com.dorvenia.app.mei.image.ImageUrlBuilder;
import com.dorvenia.app.mei.util.ImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class CollectBarberAdapter extends BaseListAdapter<CollectionsBarberBean>{

	private String selectedBarberId;
	public CollectBarberAdapter(Context context, List<CollectionsBarberBean> list) {
		super(context, list);
		// Empty means no barber is chosen, so every row starts with the unselected label and gray
		// frame.
		selectedBarberId = "";
	}
	
	/**
	 * Package-private so BarberClickListener can read it when a click happens; it stays null until
	 * setListener is called.
	 */
	OnBarberClickListener listener;
	public void setListener(OnBarberClickListener listener){
		this.listener = listener;
	}

	/**
	 * 设置私人发型师时，刷新adpter
	 */
	public void setSelectedBarberId(String barberId){
		this.selectedBarberId = barberId;
		notifyDataSetChanged();
	}
	
	@SuppressLint("InflateParams") @Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null)
			convertView = inflater.inflate(R.layout.view_collect_barber_item, null);
		ImageView iv_icon = ViewFindUtils.hold(convertView, R.id.iv_icon);
		TextView tv_name = ViewFindUtils.hold(convertView, R.id.tv_name);
		TextView tv_position = ViewFindUtils.hold(convertView, R.id.tv_position);
		TextView tv_shop = ViewFindUtils.hold(convertView, R.id.tv_shop);
		TextView tv_set_pri = ViewFindUtils.hold(convertView, R.id.tv_set_pri);
		TextView tv_order_num = ViewFindUtils.hold(convertView, R.id.tv_order_num);

		CollectionsBarberBean data = items.get(position);
		ImageLoader.getInstance().displayImage(ImageUrlBuilder.build(data.headImage), iv_icon, ImageOptions.barberIconOptions(), null);
		tv_name.setText(data.name);
		tv_position.setText(data.position);
		tv_shop.setText(data.shopName);
		
		// The emptiness check also covers null, so a null id never reaches equals and no row is
		// marked.
		if(!TextUtils.isEmpty(selectedBarberId) && selectedBarberId.equals(data.barberId)){
			tv_set_pri.setText("我的私人发型师");
			tv_set_pri.setTextColor(context.getResources().getColor(R.color.rede21e));
			tv_set_pri.setBackgroundResource(R.drawable.red_frame);
		} else {
			tv_set_pri.setText("设为私人发型师");
			tv_set_pri.setTextColor(context.getResources().getColor(R.color.gray999));
			tv_set_pri.setBackgroundResource(R.drawable.gray_frame);
		}
		// A new listener per bind keeps the clicked position in step with the row this recycled
		// view now shows.
		tv_set_pri.setOnClickListener(new BarberClickListener(this, position));
		tv_order_num.setText(data.orderNum+"人预约");
		return convertView;
	}
	
	public interface OnBarberClickListener{
		void onBarberClick(View view, int position);
	}
}
