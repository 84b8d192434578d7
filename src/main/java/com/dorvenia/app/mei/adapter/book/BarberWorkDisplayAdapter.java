/*
 * RecyclerView adapter that shows a list of image path strings, one image per row.
 * onCreateViewHolder and onBindViewHolder delegate to inflateViewHolder and bindImage. Each bind
 * loads the image with the shared universal image loader and, if an item listener is already set,
 * attaches a BarberWorkClickListener that carries the row's position. setImages replaces the list
 * and refreshes every row.
 */
package com.dorvenia.app.mei.adapter.book;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorvenia.app.mei.R;
import com.dorvenia.app.mei.config.Server;
import com.dorvenia.app.mei.util.ImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class BarberWorkDisplayAdapter extends RecyclerView.Adapter {

	public static class ViewHolder extends RecyclerView.ViewHolder {

		ImageView image;

		public ViewHolder(View itemView) {
			super(itemView);
		}
	}

	public interface OnItemClickListener {
		void onItemClick(View view, int position);
	}

	private List<String> workImages;

	private LayoutInflater inflater;

	private Context context;

	/**
	 * Package-private so that BarberWorkClickListener can read it when a row is tapped.
	 */
	OnItemClickListener itemClickListener;

	public BarberWorkDisplayAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		this.context = context;
	}

	/**
	 * Stores the ImageView in the holder so binding does not search the layout again.
	 */
	public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
		View view = inflater.inflate(R.layout.view_barber_workdisplay_item, parent, false);
		ViewHolder viewHolder = new ViewHolder(view);
		viewHolder.image = (ImageView) view.findViewById(R.id.iv_icon);
		return viewHolder;
	}
	
	public String getImage(int position){
		return workImages.get(position);
	}

	/**
	 * Clicks are wired only if setItemClickListener ran before this bind. Rows bound earlier stay
	 * without a handler until they are bound again.
	 */
	public void bindImage(ViewHolder holder, int position) {
		final String image = workImages.get(position);
		ImageLoader.getInstance().displayImage(Server.imageUrl(image), holder.image, ImageOptions.getOptions(),
				null);
		if (itemClickListener != null) {
			holder.itemView.setOnClickListener(new BarberWorkClickListener(this, holder, position));
		}
	}

	public void setItemClickListener(OnItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	public void setImages(List<String> workImages) {
		this.workImages = workImages;
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		// A null image list counts as empty.
		return workImages == null ? 0 : workImages.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindImage((ViewHolder) holder, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return inflateViewHolder(parent, viewType);
	}
}
