/*
 * Shows time slot strings as tiles that can be selected several at once, keeping the chosen
 * positions with their labels in a SparseArray read through getSelectedItems. Taps reach
 * setSelectedPosition, which toggles membership and redraws, while getView only paints each tile
 * from that set.
 */
package com.dorvenia.app.mei.adapter.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyco.bannersamples.utils.ViewFindUtils;
import com.dorvenia.app.mei.R;
import com.dorvenia.app.mei.adapter.base.BaseListAdapter;

import java.util.List;

public class TimeSlotAdapter extends BaseListAdapter<String>{
	
	private int selectedPosition = -1;//选中的位置
	private SparseArray<String> selectedItems;

	public TimeSlotAdapter(Context context, List<String> items) {
		super(context, items);
		selectedItems = new SparseArray<String>();
	}
	
	
	public SparseArray<String> getSelectedItems() {
		return selectedItems;
	}
	
	/**
	 * Toggles the row here, once per tap: getView runs several times per drawing (GridView
	 * measures its first row too), so it only paints the state.
	 */
	public void setSelectedPosition(int selectedPosition){
		this.selectedPosition=selectedPosition;
		if (selectedItems.indexOfKey(selectedPosition)>-1) {
			selectedItems.delete(selectedPosition);
		}else if (selectedPosition<items.size()) {
			selectedItems.put(selectedPosition, items.get(selectedPosition));
		}
		notifyDataSetChanged();
	}

	/**
	 * setBackground needs API level 16, which the annotation keeps lint from flagging.
	 */
	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView==null) {
			convertView=inflater.inflate(R.layout.view_service_time_item, null);
		}
		RelativeLayout layout=(RelativeLayout) ViewFindUtils.hold(convertView, R.id.rl_time);
		TextView textView=(TextView) ViewFindUtils.hold(convertView, R.id.tv_service_name);
		
		String name=items.get(position);
		textView.setText(name);
		// Both branches set the background so a recycled tile never keeps another row's highlight.
		if (selectedItems.indexOfKey(position)>-1) {
			layout.setBackground(context.getResources().getDrawable(R.drawable.book_ok_background));
		}else {
			layout.setBackground(context.getResources().getDrawable(R.drawable.book_nomal_background));
		}
		// The text colour stays the same whether or not the tile is selected.
		textView.setTextColor(context.getResources().getColor(R.color.grayb2b2));
		return convertView;
	}
	
}
