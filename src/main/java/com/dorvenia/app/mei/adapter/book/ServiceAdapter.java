/*
 * Shows service names, each with a flag icon, and keeps a multi-selection keyed by row position
 * that callers read through getSelectedItems. A tap is reported by calling setSelecting(true) and
 * then setSelectedPosition. The toggle itself happens inside getView, so the selection set changes
 * as a side effect of drawing the tapped row. setItems swaps the backing list and redraws.
 */
package com.dorvenia.app.mei.adapter.book;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.flyco.bannersamples.utils.ViewFindUtils;
import com.dorvenia.app.mei.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务项目适配器
 */
public class ServiceAdapter extends BaseAdapter {

	/**
	 * Row whose selection is toggled on its next draw; -1 matches no row.
	 */
	private int selectedPosition = -1;// 选中的位置

	private List<String> items = new ArrayList<String>();
	private Context context;
	/**
	 * Selected rows, mapping position to name; a key that is present means the row is selected.
	 */
	private SparseArray<String> selectedItems;
	boolean selecting;
	/**
	 * Draws of the tapped row since the tap: 0 means the next draw toggles it, 1 means the next
	 * draw only repaints the icon and ends selecting.
	 */
	int clickCount=0;

	public SparseArray<String> getSelectedItems() {
		return selectedItems;
	}

	public ServiceAdapter(Context context) {
		this.context = context;
		selectedItems = new SparseArray<String>();
	}

	public void setSelectedPosition(int position) {
		selectedPosition = position;
		// The redraw this triggers is what performs the toggle in getView.
		notifyDataSetChanged();
	}

	public void setItems(List<String> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	public void setSelecting(boolean isSelecting) {
		this.selecting = isSelecting;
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
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.view_service_item, null);
		}
		TextView textName = (TextView) ViewFindUtils
				.hold(convertView, R.id.tv_service_name);

		ImageView imageFlag = (ImageView) ViewFindUtils.hold(convertView, R.id.iv_flag);

		String name = items.get(position);

		textName.setText(name);

		// 第一次刷新切换选中状态，第二次刷新更新选中图标
		if (selectedPosition == position && selecting == true) {
			// Toggling only on the first draw keeps a second draw in the same refresh from
			// flipping the row back; e.g. a row absent from selectedItems is added and clickCount
			// becomes 1.
			if (clickCount==0) {
				if (selectedItems.indexOfKey(position) > -1) {
					selectedItems.delete(position);
				} else {
					selectedItems.put(position, name);
				}
				clickCount++;
			}else if (clickCount==1) {
				clickCount=0;
				if (selectedItems.indexOfKey(position) > -1) {
					imageFlag.setImageResource(R.drawable.btn_select);
				} else {
					imageFlag.setImageResource(R.drawable.no_select);
				}
				/*
				 * 当修改完选中item的数据源后将当前item选中状态取消
				 */
				selecting = false;
			}
		}

		// Every row, including a recycled view still showing another row's icon, is painted from
		// the current selection, which also overrides the icon set in the branch above.
		if (selectedItems.indexOfKey(position) > -1) {
			imageFlag.setImageResource(R.drawable.btn_select);
		} else {
			imageFlag.setImageResource(R.drawable.no_select);
		}

		return convertView;
	}
}
