/*
 * Full-screen image viewer. readExtras takes the start position and up to two URL lists from the
 * intent, closes the screen when the bundle or both lists are missing, and then builds the pager
 * and position label. loadImage shows a page's small image first when a small list exists and
 * otherwise goes straight to loadFullImage. URLs pass through ApiUrls.getImageUrl and are shown by
 * Universal Image Loader.
 */
package com.dorvenia.app.mei.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvenia.app.mei.R;
import com.dorvenia.app.mei.image.ApiUrls;
import com.dorvenia.app.mei.util.ImageOptions;
import com.dorvenia.app.mei.widget.photoview.PhotoView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class ImageShowActivity extends BaseActivity {
	/**
	 * Intent extra keys for the small-image URL list, the full-image URL list and the start index.
	 */
	public static final String EXTRA_SMALL_LIST = "smalllist";
	public static final String EXTRA_LIST = "list";
	public static final String EXTRA_POSITION = "position";

	private ArrayList<String> smallImageUrls;
	ArrayList<String> imageUrls;
	private ViewPager viewPager;
	TextView positionView;
	/**
	 * Start page index from the intent, defaulting to 0.
	 */
	int position = 0;

	@Override
	public void finish() {
		super.finish();
		// No enter animation and the image_show_out exit animation for every finish, including
		// those from readExtras.
		overridePendingTransition(0, R.anim.image_show_out);
	}

	/**
	 * 1 提前先加载小图进行显示 2 再加载大图替换小图
	 * 
	 * @param position
	 * @param photoView
	 * @param progress
	 */
	final void loadImage(int position, PhotoView photoView,
			RelativeLayout progress) {
		String imageUrl = null;
		if (smallImageUrls != null && smallImageUrls.size() > 0) {
			// position indexes both lists, so each list given must have more entries than the
			// highest page index.
			imageUrl = ApiUrls.getImageUrl(smallImageUrls.get(position));
		}
		if (imageUrl != null) {
			DisplayImageOptions options = ImageOptions.getDisplayOptions();

			ImageLoader.getInstance().displayImage(imageUrl, photoView,
					options,
					new ImageLoadFinishListener(this, position, photoView,progress));
		} else { // 加载大图
			loadFullImage(position, photoView, progress);
		}
	}
	
	/**
	 * 加载大图
	 * @param position
	 * @param photoView
	 * @param progress
	 */
	final void loadFullImage(int position, PhotoView photoView,
			RelativeLayout progress) {
		String imageUrl = null;
		// Without a full-list entry nothing more is loaded and the page keeps what it already
		// shows.
		if (imageUrls != null && imageUrls.size() > 0) {
			imageUrl = ApiUrls.getImageUrl(imageUrls.get(position));
		}
		if (imageUrl != null) {
			DisplayImageOptions options = ImageOptions.getDisplayOptions();

			ImageLoader.getInstance().displayImage(imageUrl, photoView,
					options,
					new ImageLoadingVisibilityListener(this, progress),
					new ImageLoadProgressListener(this));
		}
	}

	private void readExtras() {
		Bundle bundle = getIntent().getExtras();
		if (bundle == null) {
			finish();
		} else {
			position = bundle.getInt(EXTRA_POSITION, 0);
			smallImageUrls = bundle.getStringArrayList(EXTRA_SMALL_LIST);
			imageUrls = bundle.getStringArrayList(EXTRA_LIST);

			if (smallImageUrls == null && imageUrls == null) {
				finish();
			} else {
				// Without a full list the small URLs double as the full ones, so the full load
				// shows the same images.
				if (imageUrls == null) {
					imageUrls = smallImageUrls;
				}
				// setContentView has already run in onCreate, so these lookups resolve.
				positionView = (TextView) findViewById(R.id.tv_position);
				viewPager = (ViewPager) findViewById(R.id.vp_show_image);
				setupPager();
				// false jumps to the start page without a scroll animation.
				viewPager.setCurrentItem(position, false);
				
				// Example: position 2 with 5 URLs shows "3 / 5".
				positionView.setText((position + 1) + " / " + imageUrls.size());
			}

		}
	}

	private void setupPager() {
		viewPager.setAdapter(new ImagePagerAdapter(this)); // 图片页适配器
		viewPager.addOnPageChangeListener(new ImagePageChangeListener(this)); // 翻页时数字改变
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_show);
		readExtras();
	}
}
