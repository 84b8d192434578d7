package com.dorvenia.app.mei.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

import com.dorvenia.app.mei.R;

public class PullToRefreshGridView extends PullToRefreshAdapterViewBase<GridView> {

	public PullToRefreshGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected GridView createRefreshableView(Context context, AttributeSet attrs) {
		GridView gridView = new GridView(context, attrs) {
			/** A listener set here is called from this pull view's own, which watches for the last item. */
			@Override
			public void setOnScrollListener(OnScrollListener listener) {
				if (listener == PullToRefreshGridView.this) {
					super.setOnScrollListener(listener);
				} else {
					mOnScrollListener = listener;
				}
			}
		};
		gridView.setId(R.id.gridview);
		return gridView;
	}
}
