/*
 * Shows photos in a full-screen pager. loadPhotos reads a required url extra and an optional url
 * list, puts the pager on screen with PhotoShowAdapter, and opens at the position of that url. A
 * missing url closes the page.
 */
package com.dorvenia.app.mei.activity.sns;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import com.dorvenia.app.mei.R;
import com.dorvenia.app.mei.adapter.sns.PhotoShowAdapter;
import com.dorvenia.app.mei.widget.HackyViewPager;

import java.util.ArrayList;
import java.util.List;

public class PhotoShowActivity extends Activity {

	public static final String EXTRA_URL = "url";
	public static final String EXTRA_LIST = "list";

	private static final String EXTRA_IS_LOCKED = "isLocked";
	private ViewPager viewPager;
	private ArrayList<String> photoUrls;// 声明存放图片url的list

	/**
	 * Returns the first position whose entry equals url, or 0 when none does: with ["a","b","c"],
	 * "b" gives 1 and "z" gives 0. url must not be null, which loadPhotos ensures.
	 */
	private int indexOfUrl(String url, List<String> list) {
		for (int i = 0; i < list.size(); i++) {
			if (url.equals(list.get(i))) {
				return i;
			}
		}
		return 0;
	}

	private void loadPhotos() {
		Bundle extras = getIntent().getExtras();
		if (extras == null) {
			finish();
		} else {
			String url = extras.getString(EXTRA_URL, "");
			if (TextUtils.isEmpty(url)) {
				finish();
			} else {
				int startIndex = 0;
				photoUrls = extras.getStringArrayList(EXTRA_LIST);
				// Without a list, a one-item list holding only the url is shown.
				if (photoUrls == null || photoUrls.size() <= 0) {
					photoUrls = new ArrayList<String>();
					photoUrls.add(url);
					startIndex = 0;
				} else {
					startIndex = indexOfUrl(url, photoUrls);
				}
				viewPager = (HackyViewPager) findViewById(R.id.view_pager);// 声明viewPager标签
				setContentView(viewPager);// 显示到app
				viewPager.setAdapter(new PhotoShowAdapter(this, photoUrls));
				viewPager.setCurrentItem(startIndex, false);
			}
		}
	}

	@Override
	public void finish() {
		super.finish();
		// Every finish plays the image_show_out exit animation with no enter animation.
		overridePendingTransition(0, R.anim.image_show_out);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_view_pager);
		loadPhotos();
	}
}
