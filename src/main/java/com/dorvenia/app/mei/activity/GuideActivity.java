/*
 * Shows the first-run guide: a ViewPager pages through five full-screen images while a dot slides
 * over a row of fixed indicator dots in step with the scroll. Reaching the last page posts a
 * delayed task and turns on a swipe check in dispatchTouchEvent. A left swipe over 200 pixels
 * there opens LoginActivity and finishes. The handler is shared by that task, page changes,
 * gotoLogin and onDestroy, and the last three clear it so no task fires after leaving the last
 * page or the screen.
 */
package com.dorvenia.app.mei.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dorvenia.app.mei.R;
import com.dorvenia.app.mei.activity.user.LoginActivity;
import com.dorvenia.app.mei.util.UpdateDialogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页
 */
public class GuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

	/**
	 * One ImageView per guide resource, in order; the adapter hands these same instances to the
	 * pager.
	 */
	private List<ImageView> guideImages;

	// 最后一页停留5000ms后跳转到登录页面
	private Handler handler = new Handler();

	// page对应的指示点
	private View pointView;

	/**
	 * Distance the sliding dot moves per page; while it is 0, onPageScrolled keeps the dot at the
	 * left edge.
	 */
	int pageWidth = 0;

	// 引导页图片
	private int[] guideResIds = { R.drawable.guide_1, R.drawable.guide_2,
			R.drawable.guide_3, R.drawable.guide_4, R.drawable.guide_5 };

	// 是否为新手引导的最后一页
	private boolean isLastPage = false;

	LinearLayout pointContainer;
	private ViewPager viewPager;

	/**
	 * Raw X of the last ACTION_DOWN on the last page, compared on ACTION_UP.
	 */
	int touchDownX;

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (isLastPage) { //	在最后一页才能进入登录页面
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				touchDownX = (int) ev.getRawX();
				break;
			case MotionEvent.ACTION_UP:
				int upX = (int) ev.getRawX();
				// Positive when the finger moved left: down at 600 and up at 350 gives 250, over
				// the threshold, so the login screen opens.
				int real_distance = touchDownX - upX;
				if (real_distance > 200) { //	向左滑动超过200px
					gotoLogin();
				}
				break;
			case MotionEvent.ACTION_MOVE:
				break;
			}
			// The event is still dispatched so the pager keeps handling touches.
			return super.dispatchTouchEvent(ev);
		} else {
			return super.dispatchTouchEvent(ev);
		}
	}

	final void gotoLogin() {
		// Cancels the pending last-page task first so it can't run after this screen has moved on.
		handler.removeCallbacksAndMessages(null);
		Intent it = new Intent(this, LoginActivity.class);
		startActivity(it);
		finish();
	}

	/**
	 * 为页面View添加事件
	 */
	private void addPageListener() {
		viewPager.addOnPageChangeListener(this);
	}

	/**
	 * 初始化所有页面View
	 */
	private void initPages() {
		guideImages = new ArrayList<ImageView>();
		for (int i = 0; i < guideResIds.length; i++) {
			ImageView imageView = new ImageView(getApplicationContext());
			imageView.setBackgroundResource(guideResIds[i]);
			guideImages.add(imageView);

			// This local dot is the fixed marker for page i and shadows the sliding pointView
			// field found in initViews.
			View pointView = new View(getApplicationContext());
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					UpdateDialogUtil.dpToPx(getApplicationContext(), 10.0F),
					UpdateDialogUtil.dpToPx(getApplicationContext(), 10.0F));
			// Every dot except the first gets a 10dp left margin, so the 10dp-wide dots sit 10dp
			// apart.
			if (i != 0) {
				params.leftMargin = UpdateDialogUtil.dpToPx(
						getApplicationContext(), 10.0F);
			}
			pointView.setLayoutParams(params);
			pointView.setBackgroundResource(R.drawable.b);
			pointContainer.addView(pointView);
		}

		GuidePagerAdapter adapter = new GuidePagerAdapter();
		viewPager.setAdapter(adapter);

		// 测量指示点每页移动的距离
		pointView.post(new GuideOffsetTask(this));
	}

	/**
	 * 初始化视图
	 */
	private void initViews() {
		// Must run before initPages, which adds dots to pointContainer and sets the adapter on
		// viewPager.
		setContentView(R.layout.activity_guide);
		viewPager = (ViewPager) findViewById(R.id.view_pager);
		pointContainer = (LinearLayout) findViewById(R.id.ll_all_point);
		pointView = findViewById(R.id.point);
	}

	/**
	 * ViewPager适配器
	 */
	private class GuidePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return guideImages.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Pages are the ImageViews themselves, since instantiateItem returns the view it
			// added.
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(guideImages.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			((ViewPager) container).addView(guideImages.get(position));
			return guideImages.get(position);
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initViews();
		initPages();
		addPageListener();
	}

	@Override
	protected void onDestroy() {
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	/**
	 * 根据滑动距离移动指示点
	 */
	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		// Example: with pageWidth 60, position 1 and offset 0.5, the left margin is 90, halfway
		// between the second and third markers. The cast requires the dot's parent to be a
		// RelativeLayout.
		int leftMargin = (int) (pageWidth * (position + positionOffset));
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) pointView
				.getLayoutParams();
		params.leftMargin = leftMargin;
		pointView.setLayoutParams(params);
	}

	/**
	 * 当ViewPager选中到最后一页时，设置标记位，启动handler
	 */
	@Override
	public void onPageSelected(int position) {
		// With five images the last index is 4. Each selection of it posts another delayed task,
		// while any other page clears every pending one.
		if (position == guideImages.size() - 1) {
			isLastPage = true;
			handler.postDelayed(new GuideDelayedTask(this), 5000);
		} else {
			isLastPage = false;
			handler.removeCallbacksAndMessages(null);
		}
	}

}
