package com.dorvenia.app.mei.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView listView = new ListView(context, attrs) {
			/** A listener set here is called from this pull view's own, which watches for the last item. */
			@Override
			public void setOnScrollListener(OnScrollListener listener) {
				if (listener == PullToRefreshListView.this) {
					super.setOnScrollListener(listener);
				} else {
					mOnScrollListener = listener;
				}
			}
		};
		listView.setId(android.R.id.list);
		// As in the pull-to-refresh library, the list's first row is the (empty) header frame, so
		// item clicks report the adapter index plus one.
		listView.addHeaderView(new FrameLayout(context), null, false);
		return listView;
	}
}
