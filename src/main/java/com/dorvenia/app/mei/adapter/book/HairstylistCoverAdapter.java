/*
 * Supplies cover-flow cells, each a fixed 111 x 144 dp card showing one image URL loaded with the
 * cover display options. setImageUrls swaps the list and notifies the cover flow; a null list
 * counts as empty.
 */
package com.dorvenia.app.mei.adapter.book;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorvenia.app.mei.R;
import com.dorvenia.app.mei.util.DensityUtil;
import com.dorvenia.app.mei.util.ImageOptions;
import com.dorvenia.app.mei.view.fancycoverflow.FancyCoverFlow;
import com.dorvenia.app.mei.view.fancycoverflow.FancyCoverFlowAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 预约发型师的cover flow adapter
 * 
 * 
 */
public class HairstylistCoverAdapter extends FancyCoverFlowAdapter {
	private Context context;

	private List<String> imageUrls;

	public HairstylistCoverAdapter(Context context, List<String> imageUrls) {
		this.context = context;
		this.imageUrls = imageUrls;
	}

	@Override
	public View getCoverFlowItem(int i, View view, ViewGroup viewGroup) {
		// A new view is inflated on every call, and the view passed in is not reused.
		view = LayoutInflater.from(context).inflate(
				R.layout.view_book_hairstylist_item, null);
		int wid = DensityUtil.dp2px(viewGroup.getContext(), 111);

		int hig = DensityUtil.dp2px(viewGroup.getContext(), 144);
		view.setLayoutParams(new FancyCoverFlow.LayoutParams(wid, hig));
		ImageView imgView = (ImageView) view.findViewById(R.id.iv_img);
		// URLs are used as given, without going through ApiUrls.imageUrl.
		ImageLoader.getInstance().displayImage(imageUrls.get(i), imgView,
				ImageOptions.coverOptions(), null);

		return view;
	}

	public void setImageUrls(List<String> imageUrls) {
		this.imageUrls = imageUrls;
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Null and empty both give 0, so a cover flow with no list shows nothing instead of
		// throwing.
		return imageUrls == null || imageUrls.size() == 0 ? 0 : imageUrls
				.size();
	}

	@Override
	public Object getItem(int i) {
		return imageUrls.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}
}
