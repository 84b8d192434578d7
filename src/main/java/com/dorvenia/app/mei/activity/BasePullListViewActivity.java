/*
 * Sets up the shared pull-to-refresh list screen. BaseViewActivity inflates the layout id returned
 * here and then calls initViews, which wires the list, status helper, refresh and last-item
 * listeners and the subclass adapter. onFirstLoad runs last, so the adapter and loadState exist
 * before the first request uses them.
 */
package com.dorvenia.app.mei.activity;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.dorvenia.app.mei.R;
import com.dorvenia.app.mei.widget.StatusViewHelper;
import com.dorvenia.app.mei.widget.pulltorefresh.PullToRefreshListView;

public abstract class BasePullListViewActivity extends BaseViewActivity {

	public BaseAdapter adapter;
	protected RelativeLayout rootLayout;
	public ListView listView;
	public StatusViewHelper loadState;
	public PullToRefreshListView pullToRefresh;

	@Override
	public int getContentLayoutId() {
		return R.layout.activity_base_pull_listview;
	}

	@Override
	public void initViews() {
		rootLayout = (RelativeLayout) findViewById(R.id.rl_root);
		pullToRefresh = (PullToRefreshListView) findViewById(R.id.ptl);
		// The ListView is the view inside the pull wrapper, so list settings go on it while
		// refresh callbacks go on pullToRefresh.
		listView = (ListView) pullToRefresh.getRefreshableView();
		listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		
		// Runs before the adapter is attached, so list settings applied here are in place before
		// any items are shown.
		setupListView();
		loadState = new StatusViewHelper(this);

		pullToRefresh.setOnRefreshListener(new PullListRefreshListener(this));
		pullToRefresh
		.setOnLastItemVisibleListener(new PullListLoadMoreListener(this));

		adapter = createAdapter();
		listView.setAdapter(adapter);
		
		onFirstLoad();
	}

	protected abstract BaseAdapter createAdapter();

	/**
	 * 对ListView属性进行设置
	 */
	protected abstract void setupListView();

	protected abstract void onFirstLoad();

	protected abstract void onRefresh();

	protected abstract void onLoadMore();
	
	

}
