/*
 * Lists the user's short-hair images in order, showing a date header on a row only when its day
 * differs from the row above. BaseListAdapter supplies the inflater, and this class also keeps the
 * list it was given for lookups by position. Image clicks go through DuanHairClickListener to the
 * callback set with setListener.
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
import com.dorvenia.app.mei.entity.MyDuanHairBean;
import com.dorvenia.app.mei.image.ImageUrlBuilder;
import com.dorvenia.app.mei.util.ImageOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MyDuanHairAdapter extends BaseListAdapter<MyDuanHairBean> {
	private List<MyDuanHairBean> hairItems;
	private Context context2;
	private String lastDate;
	private DisplayImageOptions options;

	public MyDuanHairAdapter(Context context, List<MyDuanHairBean> items) {
		super(context, items);
		this.context2 = context;
		this.hairItems = items;
		options = ImageOptions.hairOptions();
	}

	/**
	 * Read at click time by DuanHairClickListener, so it must be set before a user taps an image.
	 */
	DuanHairItemClickCallback listener;

	public void setListener(DuanHairItemClickCallback listener) {
		this.listener = listener;
	}

	public interface DuanHairItemClickCallback {
		void onItemClick(View v, int position);
	}

	@Override
	public View getView(final int position, View v, ViewGroup parent) {
		MyDuanHairBean bean = hairItems.get(position);
		if (v == null) {
			v = inflater.inflate(R.layout.view_my_duang_hair_item, null);
		}

		final TextView t = ViewFindUtils.hold(v, R.id.tv_time);
		ImageView icon = ViewFindUtils.hold(v, R.id.iv_icon);
		// The first ten characters of createDate are taken as the day; createDate must have at
		// least ten characters or substring throws.
		String currentDate = bean.createDate.substring(0, 10);
		// Comparing with the previous item's day groups consecutive items: if positions 0 and 1
		// share a day, the header shows at 0 and is hidden at 1.
		lastDate = position > 0 ? hairItems.get(position - 1).createDate.substring(0, 10) : null;

		if (currentDate != null && !currentDate.equals(lastDate)) {
			t.setVisibility(View.VISIBLE);
			t.setText(currentDate);
		} else {
			t.setVisibility(View.GONE);
		}

		String url = bean.url;
		ImageLoader.getInstance().displayImage(ImageUrlBuilder.build(url), icon, options, null);
		icon.setOnClickListener(new DuanHairClickListener(this, position));

		return v;

	}
}
