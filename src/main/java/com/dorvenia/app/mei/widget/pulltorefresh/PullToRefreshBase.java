/*
 * Children are laid out as header label, refreshable view, footer label, and the layout itself is
 * scrolled to reveal a label. onInterceptTouchEvent decides whether a vertical move past the touch
 * slop, in a direction the mode allows and at an edge the child cannot scroll beyond, becomes a
 * pull; onTouchEvent then scrolls by half the pull and updates the label text. Release calls
 * setRefreshing when armed and reset otherwise, and onRefreshComplete undoes a refresh.
 */
package com.dorvenia.app.mei.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dorvenia.app.mei.R;

/**
 * Pull to refresh (after Android-PullToRefresh): a header above and a footer below the refreshable
 * view, hidden by negative padding and shown by scrolling this layout while the user pulls past the
 * start or end of the content. Releasing past the header's height refreshes.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public enum Mode {
		DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH, MANUAL_REFRESH_ONLY;

		boolean permitsPullFromStart() {
			return this == PULL_FROM_START || this == BOTH;
		}

		boolean permitsPullFromEnd() {
			return this == PULL_FROM_END || this == BOTH;
		}
	}

	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	public interface OnLastItemVisibleListener {
		void onLastItemVisible();
	}

	public interface OnLoadMoreListener {
		void onLoadMore();
	}

	static final float FRICTION = 2f;

	T mRefreshableView;
	private final TextView mHeader, mFooter;
	private final int mHeaderSize, mTouchSlop;
	/**
	 * mMode is which pulls are allowed; mCurrentMode is the edge of the latest pull and picks
	 * header or footer.
	 */
	private Mode mMode = Mode.PULL_FROM_START, mCurrentMode = Mode.PULL_FROM_START;
	private boolean mRefreshing, mDragging, mReleaseToRefresh;
	private float mInitialY;
	private OnRefreshListener<T> mOnRefreshListener;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// 60 dp is both the label height and the scroll distance that arms a refresh.
		mHeaderSize = (int) (60 * getResources().getDisplayMetrics().density);
		mHeader = createLabel(context, R.string.pull_to_refresh_pull_label);
		mRefreshableView = createRefreshableView(context, attrs);
		// Weight 1 with zero height lets the child take whatever height the labels leave;
		// super.addView skips the override below.
		super.addView(mRefreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		mFooter = createLabel(context, R.string.pull_to_refresh_from_bottom_pull_label);
		// Padding of minus one label height at top and bottom hides both labels; scrolling by plus
		// or minus mHeaderSize brings one into view.
		setPadding(0, -mHeaderSize, 0, -mHeaderSize);
	}

	private TextView createLabel(Context context, int text) {
		TextView label = new TextView(context);
		label.setGravity(Gravity.CENTER);
		label.setText(text);
		super.addView(label, -1, new LayoutParams(LayoutParams.MATCH_PARENT, mHeaderSize));
		return label;
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** Children declared inside the tag in a layout go into the refreshable view (a ScrollView). */
	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		if (mRefreshableView instanceof ScrollView) {
			((ScrollView) mRefreshableView).addView(child, params);
		} else {
			super.addView(child, index, params);
		}
	}

	public final T getRefreshableView() {
		return mRefreshableView;
	}

	public final Mode getCurrentMode() {
		return mCurrentMode;
	}

	public final void setMode(Mode mode) {
		mMode = mode;
		// Every mode but PULL_FROM_END starts from the header side.
		mCurrentMode = mode == Mode.PULL_FROM_END ? mode : Mode.PULL_FROM_START;
	}

	public final void setOnRefreshListener(OnRefreshListener<T> listener) {
		mOnRefreshListener = listener;
	}

	public final boolean isRefreshing() {
		return mRefreshing;
	}

	/** Shows the header (the footer in PULL_FROM_END) as refreshing and calls the refresh listener. */
	public final void setRefreshing() {
		// Repeated calls while refreshing do nothing, so the listener runs once per refresh.
		if (mRefreshing) {
			return;
		}
		mRefreshing = true;
		boolean end = mCurrentMode == Mode.PULL_FROM_END;
		(end ? mFooter : mHeader).setText(end ? R.string.pull_to_refresh_from_bottom_refreshing_label
				: R.string.pull_to_refresh_refreshing_label);
		scrollTo(0, end ? mHeaderSize : -mHeaderSize);
		if (mOnRefreshListener != null) {
			mOnRefreshListener.onRefresh(this);
		}
	}

	public final void onRefreshComplete() {
		if (mRefreshing) {
			mRefreshing = false;
			reset();
		}
	}

	private void reset() {
		mReleaseToRefresh = false;
		mHeader.setText(R.string.pull_to_refresh_pull_label);
		mFooter.setText(R.string.pull_to_refresh_from_bottom_pull_label);
		scrollTo(0, 0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (mMode == Mode.DISABLED || mMode == Mode.MANUAL_REFRESH_ONLY) {
			return false;
		}
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			mInitialY = event.getY();
			mDragging = false;
		} else if (event.getAction() == MotionEvent.ACTION_MOVE && !mDragging && !mRefreshing) {
			// Reached only for moves while no pull or refresh is under way; diff is positive when
			// the finger moves down.
			float diff = event.getY() - mInitialY;
			// canScrollVertically(-1) false means the child is at its top, so a downward pull
			// there belongs to this layout.
			if (diff > mTouchSlop && mMode.permitsPullFromStart() && !mRefreshableView.canScrollVertically(-1)) {
				mCurrentMode = Mode.PULL_FROM_START;
				mDragging = true;
			} else if (diff < -mTouchSlop && mMode.permitsPullFromEnd() && !mRefreshableView.canScrollVertically(1)) {
				mCurrentMode = Mode.PULL_FROM_END;
				mDragging = true;
			}
		}
		return mDragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Claiming DOWN when pulls are enabled keeps later moves coming here if no child took
			// the touch.
			return onInterceptTouchEvent(event) || mMode != Mode.DISABLED && mMode != Mode.MANUAL_REFRESH_ONLY;
		case MotionEvent.ACTION_MOVE:
			if (mDragging || onInterceptTouchEvent(event)) {
				boolean start = mCurrentMode == Mode.PULL_FROM_START;
				float pulled = mInitialY - event.getY();
				// Start pulls keep only the downward part and end pulls only the upward part,
				// halved: 300 px down gives scroll -150, which with 120 px labels (60 dp at
				// density 2) arms a refresh.
				int scroll = Math.round((start ? Math.min(pulled, 0) : Math.max(pulled, 0)) / FRICTION);
				scrollTo(0, scroll);
				mReleaseToRefresh = Math.abs(scroll) >= mHeaderSize;
				if (start) {
					mHeader.setText(mReleaseToRefresh ? R.string.pull_to_refresh_release_label
							: R.string.pull_to_refresh_pull_label);
				} else {
					mFooter.setText(mReleaseToRefresh ? R.string.pull_to_refresh_from_bottom_release_label
							: R.string.pull_to_refresh_from_bottom_pull_label);
				}
				return true;
			}
			return false;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (mDragging) {
				mDragging = false;
				if (mReleaseToRefresh) {
					// Armed: stay scrolled open and refresh; otherwise scroll back to hide the
					// label.
					setRefreshing();
				} else {
					reset();
				}
				return true;
			}
		}
		return false;
	}
}
