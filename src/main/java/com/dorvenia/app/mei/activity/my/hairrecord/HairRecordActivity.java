/*
 * Shows the logged-in user's hair records in a pull-to-refresh list that is paged from the server,
 * and starts adding a new record from a picked or captured photo. loadData sets up the views and
 * listeners, then either asks for login or calls loadRecords. The listener classes in this package
 * set refreshing, pageIndex and pullRefreshing on this activity before they call loadRecords.
 * RecordListCallback then fills records and the adapter. A return with result code 1 from a child
 * screen restarts paging at index 0.
 */
package com.dorvenia.app.mei.activity.my.hairrecord;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorvenia.app.mei.R;
import com.dorvenia.app.mei.config.ApiUrls;
import com.dorvenia.app.mei.activity.base.BaseActivity;
import com.dorvenia.app.mei.adapter.my.HairRecordAdapter;
import com.dorvenia.app.mei.entity.HairRecordBean;
import com.dorvenia.app.mei.follow.UserSession;
import com.dorvenia.app.mei.net.RequestParams;
import com.dorvenia.app.mei.net.callback.BaseHttpCallback;
import com.dorvenia.app.mei.net.request.HttpRequest;
import com.dorvenia.app.mei.util.DensityUtil;
import com.dorvenia.app.mei.util.ImagePicker;
import com.dorvenia.app.mei.util.LoginPrefs;
import com.dorvenia.app.mei.widget.StatusViewHelper;
import com.dorvenia.app.mei.widget.pulltorefresh.PullToRefreshListView;
import com.squareup.okhttp.Request;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 美发记录
 */
public class HairRecordActivity extends BaseActivity implements View.OnClickListener {
	
	@ViewInject(R.id.root_view)
	private FrameLayout rootView;
	@ViewInject(R.id.btn_back)
	private Button backButton;
	@ViewInject(R.id.tv_title)
	private TextView titleView;
	@ViewInject(R.id.iv_icon)
	private ImageView iconView;
	@ViewInject(R.id.view_bank_bg)
	private View bankBgView;
	
	@ViewInject(R.id.listview)
	private PullToRefreshListView listView;
	HairRecordAdapter adapter;
	
	StatusViewHelper stateView;
	
	/**
	 * Accumulates every loaded page; its size is also the offset that load-more sends as the next
	 * index.
	 */
	List<HairRecordBean> records = new ArrayList<HairRecordBean>();
	
	/**
	 * When true, the next successful response clears records before it appends, so the list is
	 * replaced rather than extended.
	 */
	boolean refreshing = false;
	/**
	 * True while a pull-down request is outstanding; it makes loadRecords return early and is
	 * cleared in onRequestFinish.
	 */
	boolean pullRefreshing = false;
	/**
	 * Also makes loadRecords return early; every reload from index 0 resets it to false.
	 */
	boolean noMoreData = false;
	
	/**
	 * Sent as the "index" parameter: 0 for the first page, otherwise the number of records already
	 * held.
	 */
	int pageIndex = 0;
	
	private ImagePicker photoPicker;
	
	Gson gson = new Gson();


	@Override
	protected int getLayoutId() {
		return R.layout.activity_hair_record;
	}
	
	@Override
	public void onLoginRequired() {
		super.onLoginRequired();
		// The list needs a session, so the screen closes instead of showing nothing.
		finish();
	}
	@Override
	public void onLoginStateChanged(boolean isLoggedIn) {
		super.onLoginStateChanged(isLoggedIn);
		if (isLoggedIn) {
			// login already
			loadRecords();
		}
	}
	
	@Override
	protected void loadData() {
		// Must run before initListeners, which calls setListener on the adapter created in
		// initViews.
		initViews();
		initListeners();
		// When not logged in, loading waits for onLoginStateChanged(true), which then calls
		// loadRecords.
		if (!loggedIn) {
			UserSession.getInstance().requireLogin(this);
		}else {
			loadRecords();
		}
	}

	private void initViews() {
		backButton.setText("返回");
		titleView.setText("美发记录");
		iconView.setVisibility(View.VISIBLE);
		stateView = new StatusViewHelper(rootView);
		backButton.setOnClickListener(this);
		iconView.setOnClickListener(this);
		adapter = new HairRecordAdapter(this, null);
		listView.setAdapter(adapter);
	}
	
	private void initListeners() {
		listView.setOnRefreshListener(new PullDownRefreshListener(this));
		listView.setOnLastItemVisibleListener(new LoadMoreListener(this));
		adapter.setListener(new HairRecordItemListener(this));
	}
	
	final void loadRecords() {
		// Returns silently, so a load-more that fires during a pull refresh sends no second
		// request.
		if (pullRefreshing || noMoreData) {
			return;
		}
		String sessionId = LoginPrefs.getInstance(this).getSessionId();
		Map<String, String> params = RequestParams.create();
		params.put("index", String.valueOf(pageIndex));
		new HttpRequest.Builder()
			.url(ApiUrls.HAIR_RECORD_LIST)
			.params(params)
			.header("sessionid", sessionId)
			.execute(new RecordListCallback(this));
	}

	/**
	 * Non-static inner base callback, so subclasses must be built with an enclosing activity and
	 * can share its state view, list and records.
	 */
	public abstract class HttpCallback<T> extends BaseHttpCallback<T> {
		@Override
		public void onRequestFailed() {
			super.onRequestFailed();
			showToast("当前无网络，请检查网络连接！");
		}
		
		@Override
		public void onRequestStart(Request request) {
			super.onRequestStart(request);
			// The full-screen loading view appears only when nothing is listed yet, so paging does
			// not cover rows already shown.
			if (records.size() == 0) {
				stateView.showLoadingDefault();
			}
		}
		
		@Override
		public void onRequestFinish() {
			super.onRequestFinish();
			stateView.stopLoading();
			if (pullRefreshing) {
				pullRefreshing = false;
				listView.onRefreshComplete();
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.iv_icon:
			showPhotoPicker();
			break;	
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Code 0 takes the path from the picker result, code 1 opens add-record with the file from
		// createImageFile, and code 3 only reaches the refresh check below. Any other code returns
		// before that check.
		if (0 == requestCode) {
			if (RESULT_OK != resultCode) {
				return;
			}else {
				// The picker is created lazily in showPhotoPicker. If it is null here, the result
				// is dropped.
				if (data != null && photoPicker != null) {
					String path = photoPicker.getPathFromResult(this, data);
					if (!TextUtils.isEmpty(path)) {
						openAddRecord(path);
					}
				}else 
					return;
			}
		}else if (1 == requestCode) {
			if (RESULT_OK == resultCode) {
				File file = DensityUtil.createImageFile(this, "");
				if (file != null && file.exists()) {
					String path = file.getPath();
					if (!TextUtils.isEmpty(path)) {
						openAddRecord(path);
					}
				}
			}
		}else if (3 == requestCode) {
			// only the refresh check below applies
		}else
			return;
		// result 1 means the records changed, so reload from the first page
		if (1 == resultCode) {
			refreshing = true;
			noMoreData = false;
			pageIndex = 0;
			// loadRecords runs before pullRefreshing is set to true, because it would return at
			// once if the flag were already true.
			loadRecords();
			pullRefreshing = true;
		}
	}
	
	private void showPhotoPicker() {
		if (photoPicker == null) {
			photoPicker = new ImagePicker(this);
		}
		photoPicker.showPickDialog(null);
	}
	
	private void openAddRecord(String path) {
		Intent intent = new Intent(this, AddHairRecordActivity.class);
		intent.putExtra("imgPath", path);
		// Request code 3 sends the add-record result through the refresh check in
		// onActivityResult.
		startActivityForResult(intent, 3);
	}
}
