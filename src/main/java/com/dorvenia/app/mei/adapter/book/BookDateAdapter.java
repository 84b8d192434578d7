/*
 * RecyclerView adapter for a strip of bookable dates, each row showing a date and a weekday label,
 * with at most one row highlighted. selectedPosition is the shared state: setSelectedPosition
 * stores it and redraws every row, and bindDate compares each row's position against it. A match
 * gets a red background with white text; any other row gets a white background with dark text.
 * Clicks are wired on each row's container and reported to the item listener; a click does not
 * change the selection by itself.
 */
package com.dorvenia.app.mei.adapter.book;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvenia.app.mei.R;
import com.dorvenia.app.mei.entity.BookDateBean;

import java.util.List;

public class BookDateAdapter extends RecyclerView.Adapter {

	public static class ViewHolder extends RecyclerView.ViewHolder {

		LinearLayout container;
		TextView dateView;
		TextView weekdayView;

		public ViewHolder(View itemView) {
			super(itemView);
		}
	}

	public interface OnItemClickListener {
		void onItemClick(View view, int position);
	}

	public int getSelectedPosition() {
		return selectedPosition;
	}

	private List<BookDateBean> dates;

	/**
	 * A value of -1 matches no row position, so nothing is highlighted until a position is set.
	 */
	private int selectedPosition = -1;

	private LayoutInflater inflater;

	private Context context;

	OnItemClickListener itemClickListener;

	public BookDateAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		this.context = context;
	}

	public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
		View view = inflater.inflate(R.layout.view_bookdate_item, parent, false);
		ViewHolder viewHolder = new ViewHolder(view);
		viewHolder.container = (LinearLayout) view.findViewById(R.id.ll_item);
		viewHolder.dateView = (TextView) view.findViewById(R.id.tv_date);
		viewHolder.weekdayView = (TextView) view.findViewById(R.id.tv_weekday);
		return viewHolder;
	}

	/**
	 * Returns the BookDateBean typed as a plain Object, so callers must cast it.
	 */
	public Object getDate(int position) {
		return dates.get(position);
	}

	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
		// Redraws every row because both the old and the new selected rows need new colours.
		notifyDataSetChanged();
	}

	public void bindDate(ViewHolder holder, int position) {
		BookDateBean object = dates.get(position);
		holder.dateView.setText(object.showDate);
		holder.weekdayView.setText(object.weekDay);
		// Both branches set all three colours, so a recycled holder never keeps the highlight of
		// an earlier date. Example: with selectedPosition 2, row 2 turns red and rows 0, 1 and 3
		// are reset to white.
		if (selectedPosition == position) {
			holder.container.setBackgroundResource(R.color.rede21e);
			holder.dateView.setTextColor(context.getResources().getColor(R.color.white));
			holder.weekdayView.setTextColor(context.getResources().getColor(R.color.white));
		} else {
			holder.container.setBackgroundResource(R.color.white);
			holder.dateView.setTextColor(context.getResources().getColor(R.color.black333));
			holder.weekdayView.setTextColor(context.getResources().getColor(R.color.black333));
		}
		if (itemClickListener != null) {
			// The handler goes on the container, but the callback still receives holder.itemView.
			holder.container.setOnClickListener(new BookDateClickListener(this, holder, position));
		}
	}

	public void setItemClickListener(OnItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	public void setDates(List<BookDateBean> dates) {
		this.dates = dates;
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		return dates == null ? 0 : dates.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindDate((ViewHolder) holder, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return inflateViewHolder(parent, viewType);
	}
}
