/*
 * Builds every screen on one layout with a custom title bar. onCreate inflates the base layout,
 * finds the title widgets and sets the title. It then inflates the subclass layout into the
 * content area and calls initViews. Because getPageTitle, getContentLayoutId and initViews are
 * called from onCreate, subclasses can't rely on fields they set after super.onCreate.
 */
package com.dorvenia.app.mei.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvenia.app.mei.R;

/**
 * 自定义标题栏
 * 
 */
public abstract class BaseViewActivity extends BaseActivity {

	public TextView backButton;
	public LinearLayout moreLayout;
	public LinearLayout contentLayout;
	
	/**
	 * 自定义标题栏文本标签
	 */
	public TextView titleView;
	public LinearLayout titleBar;

	public abstract int getContentLayoutId();

	public abstract String getPageTitle();

	/**
	 * 初始化控件
	 */
	public abstract void initViews();

	public void setBackText() {
		backButton.setText("返回");
	}

	/**
	 * Back-button action; subclasses can override it to do work before finishing or instead of it.
	 */
	protected void onBack() {
		finish();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tv_title_back:
			onBack();
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_base_view);

		contentLayout = (LinearLayout) findViewById(R.id.ll_content);
		titleBar = (LinearLayout) findViewById(R.id.ll_comm_title);
		backButton = (TextView) findViewById(R.id.tv_title_back);
		titleView = (TextView) findViewById(R.id.tv_title_text);
		moreLayout = (LinearLayout) findViewById(R.id.ll_more);

		String pageTitle = getPageTitle();
		// A null title shows as empty text.
		titleView.setText((pageTitle == null ? "" : pageTitle));

		backButton.setOnClickListener(this);

		// Inflated with no parent, so the layout root's own params are replaced by the
		// match-parent params below.
		View contentView = getLayoutInflater().inflate(getContentLayoutId(),
				null);

		// initViews runs only after the content is attached, so findViewById inside it finds the
		// subclass views.
		if (contentView != null) {
			contentLayout.addView(contentView, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			initViews();
		}
	}

}
