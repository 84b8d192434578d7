/*
 * View-based pager for a zoomable photo viewer. Each page is inflated on demand and holds a
 * PhotoView with tap handling and a loading overlay. The page is removed again when the pager
 * drops it. The page view itself is the key object, which isViewFromObject compares by identity.
 */
package com.dorvenia.app.mei.adapter.sns;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvenia.app.mei.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class PhotoShowAdapter extends PagerAdapter {
	Activity activity;
	private ArrayList<String> imageUrls;

	public PhotoShowAdapter(Activity activity, ArrayList<String> imageUrls) {
		this.activity = activity;
		this.imageUrls = imageUrls;
	}

	/**
	 * Inflates the page without a parent, then adds it to the container at match_parent size. The
	 * loader callbacks drive the overlay through LoadingVisibilityListener, and a tap on the
	 * overlay goes to FinishClickListener.
	 */
	public View createPageView(ViewGroup container, int position) {
		String imageUrl = imageUrls.get(position);
		LayoutInflater inflater = LayoutInflater.from(activity);
		View view = inflater.inflate(R.layout.fragment_show_image2, null);

		PhotoView photoView = (PhotoView) view.findViewById(R.id.iv_photo);
		PhotoViewAttacher attacher = new PhotoViewAttacher(photoView);
		attacher.setOnPhotoTapListener(new PhotoTapListener(this));
		RelativeLayout rlLoading = (RelativeLayout) view.findViewById(R.id.rl_loading);
		TextView tv = (TextView) view.findViewById(R.id.tv);

		rlLoading.setOnClickListener(new FinishClickListener(this));

		ImageLoader.getInstance().displayImage(imageUrl, photoView, null, new LoadingVisibilityListener(this, rlLoading),
				new ProgressListener(this));

		container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// Refreshes the attacher once the view is in the container.
		attacher.update();
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// object is the page view returned by instantiateItem.
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		return imageUrls.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		return createPageView(container, position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

}
