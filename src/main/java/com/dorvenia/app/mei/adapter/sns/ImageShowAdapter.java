/*
 * Pager adapter that gives one ImageShowFragment per URL in imageUrls, in list order.
 */
package com.dorvenia.app.mei.adapter.sns;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dorvenia.app.mei.activity.fragment.ImageShowFragment;

import java.util.ArrayList;

public class ImageShowAdapter extends FragmentPagerAdapter {

	private ArrayList<String> imageUrls;

	public ImageShowAdapter(FragmentManager fm, ArrayList<String> imageUrls) {
		super(fm);
		this.imageUrls = imageUrls;
	}

	@Override
	public int getCount() {
		return imageUrls.size();
	}

	/**
	 * Creates a new fragment on each call; FragmentPagerAdapter calls this only when no fragment
	 * for the position exists yet.
	 */
	@Override
	public Fragment getItem(int position) {
		String imageUrl = imageUrls.get(position);
		return new ImageShowFragment(imageUrl);
	}

}
