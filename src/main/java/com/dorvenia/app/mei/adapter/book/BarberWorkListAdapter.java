/*
 * ListView adapter that shows each image path string as a round image, reusing a recycled row view
 * when the list passes one in.
 */
package com.dorvenia.app.mei.adapter.book;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.flyco.bannersamples.utils.ViewFindUtils;
import com.dorvenia.app.mei.R;
import com.dorvenia.app.mei.adapter.base.BaseListAdapter;
import com.dorvenia.app.mei.config.Server;
import com.dorvenia.app.mei.util.ImageOptions;
import com.dorvenia.app.mei.view.RoundImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class BarberWorkListAdapter extends BaseListAdapter<String> {
	
	public BarberWorkListAdapter(Context context, List<String> items) {
		super(context, items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates only when there is no recycled view. A reused view keeps its layout and just
		// gets a new image.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.view_barber_worklist_item, null);
		}
		RoundImageView icon = ViewFindUtils.hold(convertView, R.id.rv_icon);
		String image = items.get(position);
		// Loads the image through Server.imageUrl with the shared display options. The trailing
		// null means no loading listener.
		ImageLoader.getInstance().displayImage(Server.imageUrl(image), icon, ImageOptions.getOptions(),
				null);
		return convertView;
	}
}
