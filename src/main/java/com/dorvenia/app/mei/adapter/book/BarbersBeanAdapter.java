/*
 * RecyclerView adapter for barber entries; each row shows a photo, a name and a position text.
 * Rows are built in inflateViewHolder and filled in bindBarber. bindBarber also attaches a
 * BarbersBeanClickListener for the row's position when an item listener is set. setBarbers only
 * replaces the list and calls no notify method, so the caller decides when the view refreshes.
 */
package com.dorvenia.app.mei.adapter.book;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvenia.app.mei.R;
import com.dorvenia.app.mei.config.Server;
import com.dorvenia.app.mei.entity.BarbersBean;
import com.dorvenia.app.mei.util.ImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class BarbersBeanAdapter extends RecyclerView.Adapter {

	public static class ViewHolder extends RecyclerView.ViewHolder {

		ImageView image;
		TextView nameView;
		TextView positionView;

		public ViewHolder(View itemView) {
			super(itemView);
		}
	}

	public interface OnItemClickListener {
		void onItemClick(View view, int position);
	}

	private List<BarbersBean> barbers;

	private LayoutInflater inflater;

	private Context context;

	/**
	 * Package-private so that BarbersBeanClickListener can read it at click time.
	 */
	OnItemClickListener itemClickListener;

	public BarbersBeanAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		this.context = context;
	}

	public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
		View view = inflater.inflate(R.layout.view_barber_item, parent, false);
		ViewHolder viewHolder = new ViewHolder(view);
		viewHolder.image = (ImageView) view.findViewById(R.id.iv_icon);
		viewHolder.nameView = (TextView) view.findViewById(R.id.tv_name);
		viewHolder.positionView = (TextView) view.findViewById(R.id.tv_type);
		return viewHolder;
	}
	
	public BarbersBean getBarber(int position){
		return barbers.get(position);
	}

	public void bindBarber(ViewHolder holder, int position) {
		BarbersBean barber = barbers.get(position);
		// The photo URL is Server.baseUrl joined directly to the photo field, instead of being
		// passed through Server.imageUrl as the work images are.
		String image = Server.baseUrl + barber.photo;
		holder.nameView.setText(barber.name);
		holder.positionView.setText(barber.position);
		ImageLoader.getInstance().displayImage(image, holder.image, ImageOptions.getOptions(),
				null);
		// Only rows bound after setItemClickListener get a click handler.
		if (itemClickListener != null) {
			holder.itemView.setOnClickListener(new BarbersBeanClickListener(this, holder, position));
		}
	}

	public void setItemClickListener(OnItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	public void setBarbers(List<BarbersBean> barbers) {
		this.barbers = barbers;
	}

	@Override
	public int getItemCount() {
		// A null barber list counts as empty.
		return barbers == null ? 0 : barbers.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindBarber((ViewHolder) holder, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return inflateViewHolder(parent, viewType);
	}
}
