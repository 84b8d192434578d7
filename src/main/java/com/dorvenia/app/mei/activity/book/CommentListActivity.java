/*
 * Shows customer comments for one shop or one barber in a pull-to-refresh list. loadData reads the
 * target id and type from the intent, builds the list, attaches the refresh, load-more and praise
 * listeners, then requests comments. Requests go through the inner CommentCallback base. While no
 * comments are shown, it puts up a loading or no-network placeholder, and after each request it
 * ends the pull gesture. The type picks the endpoint and the id parameter, and the LoginPrefs
 * session id is sent as the "sessionid" header.
 */
package com.dorvenia.app.mei.activity.book;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorvenia.app.mei.R;
import com.dorvenia.app.mei.activity.base.BaseActivity;
import com.dorvenia.app.mei.adapter.book.CommentAdapter;
import com.dorvenia.app.mei.entity.CommentBean;
import com.dorvenia.app.mei.image.ApiUrls;
import com.dorvenia.app.mei.net.RequestParams;
import com.dorvenia.app.mei.net.callback.BaseHttpCallback;
import com.dorvenia.app.mei.net.request.HttpRequest;
import com.dorvenia.app.mei.util.LoginPrefs;
import com.dorvenia.app.mei.widget.StatusViewHelper;
import com.dorvenia.app.mei.widget.pulltorefresh.PullToRefreshListView;
import com.squareup.okhttp.Request;

import java.util.List;
import java.util.Map;

public class CommentListActivity extends BaseActivity {

	@ViewInject(R.id.include_title)
	private View titleBar;
	@ViewInject(R.id.ptl_list)
	private PullToRefreshListView listView;
	@ViewInject(R.id.root_view)
	private FrameLayout rootView;

	/**
	 * Expected values of the "Type" extra. A type matching neither leaves the request URL null in
	 * loadComments.
	 */
	private static final String SHOP_TYPE = "shop";
	private static final String BARBER_TYPE = "barber";

	List<CommentBean> comments;
	CommentAdapter commentAdapter;

	/**
	 * loadComments returns early while refreshing or loadingMore is true, so it never starts a
	 * request while either is set.
	 */
	boolean initialized = false;
	boolean refreshing = false;
	boolean loadingMore = false;
	StatusViewHelper placeholder;

	private String targetId;
	private String type;

	/**
	 * Sent as the "index" request parameter and starts at 0.
	 */
	int pageIndex = 0;

	@Override
	protected int getLayoutId() {
		return R.layout.layout_comm_list;
	}

	@Override
	protected void loadData() {
		// Order matters here. The extras must be read before loadComments checks them, and
		// initViews must create the adapter before setListeners attaches the praise listener to
		// it.
		readIntentExtras();
		initViews();
		setListeners();
		loadComments();
	}

	private void readIntentExtras() {
		targetId = getIntent().getStringExtra("ID");
		type = getIntent().getStringExtra("Type");
	}

	private void initViews() {
		Button backBtn = (Button) titleBar.findViewById(R.id.btn_back);
		TextView title = (TextView) titleBar.findViewById(R.id.tv_title);
		title.setText("顾客点评");

		backBtn.setOnClickListener(new CommentListBackListener(this));

		placeholder = new StatusViewHelper(rootView);

		// comments has not been assigned yet at this point, so the adapter is created with null.
		commentAdapter = new CommentAdapter(this, comments);
		listView.setAdapter(commentAdapter);
	}

	private void setListeners() {
		listView.setOnRefreshListener(new CommentRefreshListener(this));
		listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		listView.setOnLastItemVisibleListener(new CommentLoadMoreListener(this));

		commentAdapter.setPraiseListener(new CommentItemClickListener(this));
	}

	/**
	 * Loads the comments of a shop or a barber
	 */
	final void loadComments() {
		// Without both extras there is nothing to ask for, so the screen closes instead of sending
		// a request.
		if (type == null || targetId == null) {
			finish();
			return;
		}
		// A call made during a refresh or load-more is dropped, not queued.
		if (refreshing || loadingMore) {
			return;
		}
		LoginPrefs prefs = LoginPrefs.getInstance(this);
		String sessionId = prefs.getSessionId();
		Map<String, String> params = RequestParams.create();
		String url = null;
		// Picks the endpoint and id key by type. For example, type "barber" with ID "42" sends
		// barberId=42 to BARBER_COMMENT_URL.
		if (SHOP_TYPE.equals(type)) {
			url = ApiUrls.SHOP_COMMENT_URL;
			params.put("shopId", targetId);
		} else if (BARBER_TYPE.equals(type)) {
			url = ApiUrls.BARBER_COMMENT_URL;
			params.put("barberId", targetId);
		}
		// The page number is sent as text, so 0 becomes "0".
		params.put("index", pageIndex + "");
		new HttpRequest.RequestBuilder().url(url).params(params).header("sessionid", sessionId)
				.execute(new CommentListCallback(this));
	}

	final void deleteComment(int position) {
		// position must index a loaded comment, or get throws. The same position is handed to the
		// callback.
		String commentId = comments.get(position).id;
		LoginPrefs prefs = LoginPrefs.getInstance(this);
		String sessionId = prefs.getSessionId();
		Map<String, String> params = RequestParams.create();
		// Type "1" is sent for shop comments and "0" for every other type, barber included.
		if (SHOP_TYPE.equals(type)) {
			params.put("type", "1");
		} else {
			params.put("type", "0");
		}
		params.put("commentId", commentId);
		new HttpRequest.RequestBuilder().url(ApiUrls.DELETE_COMMENT_URL).params(params).header("sessionid", sessionId)
				.execute(new CommentPraiseCallback(this, position));
	}

	/**
	 * Ends the loading view and shows the default failure view, whose retry taps go to
	 * CommentRefreshClickListener.
	 */
	final void showPlaceholder() {
		placeholder.stopLoading();
		placeholder.showFailDefault(new CommentRefreshClickListener(this));
	}

	/**
	 * Base for this screen's HTTP callbacks. As an inner class it reads and changes the activity's
	 * comments, flags, placeholder and list directly.
	 */
	public abstract class CommentCallback<T> extends BaseHttpCallback<T> {
		CommentListActivity activity = CommentListActivity.this;

		@Override
		public void onNoNetwork() {
			super.onNoNetwork();
			showToast("当前无网络，请检查网络连接！");
			// The placeholder is shown only if comments was never set; once a list exists, the
			// toast alone reports the missing network.
			if (comments == null) {
				placeholder.showFail("当前无网络，请检查网络后重试！", new CommentRetryClickListener(this));
			}
		}

		@Override
		public void onRequestStart(Request request) {
			super.onRequestStart(request);
			// The full-screen loading view appears only when no comments are listed, so a refresh
			// over existing comments keeps them visible.
			if (comments == null || comments.size() == 0) {
				placeholder.showLoadingDefault();
			}
		}

		@Override
		public void onRequestFinish() {
			super.onRequestFinish();
			// Clearing refreshing here lets the next loadComments call through its guard.
			if (refreshing) {
				refreshing = false;
			}
			// close pull-up/down refresh
			listView.onRefreshComplete();
		}

	}

}
