/*
 * Lists barbers for single choice, marking at most one row as selected. A row is drawn selected
 * when its position equals selectedPosition. setSelectedPosition stores a new index and redraws
 * all rows, so the previously marked row loses its mark on the same pass. The last row swaps the
 * short bottom divider for the full-width one.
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
import com.dorvenia.app.mei.entity.CollectionsBarberBean;
import com.dorvenia.app.mei.image.ImageUrlBuilder;
import com.dorvenia.app.mei.util.ImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 选择理发师的adapter
 */
public class ChooseBarberAdapter extends BaseListAdapter<CollectionsBarberBean>{
	/**
	 * Starts at -1, which matches no row position, so nothing is marked until setSelectedPosition
	 * is called.
	 */
	private int selectedPosition = -1;
	
	public ChooseBarberAdapter(Context context, List<CollectionsBarberBean> list) {
		super(context, list);
	}

	/**
	 * 得到选中的position
	 */
	public int getSelectedPosition() {
		return selectedPosition;
	}

	/**
	 * 设置当前选中的position
	 */
	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
		// Redraws every visible row, since both the old and the new selected row must change their
		// flag image.
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows skip inflation, so every view below is set on each bind rather than once.
		if(convertView == null)
			convertView = inflater.inflate(R.layout.view_choose_stlyelist_item, null);
		ImageView iv_icon = ViewFindUtils.hold(convertView, R.id.iv_icon);
		TextView tv_name = ViewFindUtils.hold(convertView, R.id.tv_name);
		TextView tv_position = ViewFindUtils.hold(convertView, R.id.tv_position);
		TextView tv_shop_name = ViewFindUtils.hold(convertView, R.id.tv_shop_name);
		ImageView iv_flag = ViewFindUtils.hold(convertView, R.id.iv_choose_flag);
		View view_bottom_line= ViewFindUtils.hold(convertView, R.id.view_bottom_line);
		View view_full_bottom_line = ViewFindUtils.hold(convertView, R.id.view_full_bottom_line);
		
		CollectionsBarberBean data = items.get(position);
		ImageLoader.getInstance().displayImage(ImageUrlBuilder.build(data.headImage), iv_icon, ImageOptions.barberIconOptions(),null);
		
		tv_name.setText(data.name);
		tv_position.setText(data.position);
		tv_shop_name.setText(data.shopName);
		
		// With five items only position 4 shows the full-width divider; positions 0 to 3 show the
		// short one.
		if(position == getCount() - 1){
			view_bottom_line.setVisibility(View.GONE);
			view_full_bottom_line.setVisibility(View.VISIBLE);
		} else {
			view_bottom_line.setVisibility(View.VISIBLE);
			view_full_bottom_line.setVisibility(View.GONE);
		}
		
		if(selectedPosition == position)
			iv_flag.setImageResource(R.drawable.btn_select);
		else
			iv_flag.setImageResource(R.drawable.no_select);
		
		return convertView;
	}
}
