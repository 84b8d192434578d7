/*
 * Searches for friends by keyword. A text watcher on the search box and a click listener on the
 * header view drive goSearch, which clears the old results, shows a wait dialog and sends the key
 * with the session id. The header view is created in onCreate but attached only when updateHeader
 * gets non-empty text. The headerShown flag keeps showHeader from adding it twice and hideHeader
 * from removing it when it is absent.
 */
package com.dorvenia.app.mei.activity.sns;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvenia.app.mei.R;
import com.dorvenia.app.mei.activity.BaseActivity;
import com.dorvenia.app.mei.adapter.sns.FriendAdapter;
import com.dorvenia.app.mei.entity.FriendInfo;
import com.dorvenia.app.mei.follow.UserSession;
import com.dorvenia.app.mei.image.ApiUrls;
import com.dorvenia.app.mei.net.RequestParams;
import com.dorvenia.app.mei.net.request.HttpRequest;
import com.dorvenia.app.mei.view.WaitDialogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SearchFriendsActivity extends BaseActivity {

	private EditText searchEdit;
	private TextView cancelButton;
	private View headerView;
	private ListView resultList;

	FriendAdapter resultAdapter;
	List<FriendInfo> friends = new ArrayList<FriendInfo>();
	TextView headerText;
	Dialog loadingDialog;

	/**
	 * Tracks whether headerView is currently attached to resultList.
	 */
	private boolean headerShown = false;

	final void showHeader() {
		if (!headerShown) {
			resultList.addHeaderView(headerView, null, false);
			headerShown = true;
		}
	}

	final void updateHeader(String text) {
		// Null or empty text removes the header; any other text attaches it if needed and shows
		// the text.
		if (TextUtils.isEmpty(text)) {
			hideHeader();
		} else {
			showHeader();
			headerText.setText(text);
		}
	}

	final void hideHeader() {
		if (headerShown) {
			resultList.removeHeaderView(headerView);
			headerShown = false;
		}
	}

	final void goSearch(String key) {
		// goSearch does nothing while the inherited loading flag is true.
		if (!loading) {
			loading = true;
			Map<String, String> params = RequestParams.create();
			params.put("searchKey", key);
			// Old results are cleared and the adapter notified before the request, so the list
			// stays empty while waiting.
			friends.clear();
			resultAdapter.notifyDataSetChanged();
			loadingDialog = WaitDialogUtil.showWaitDialog(this, "查询中...", null,
					false, null);
			new HttpRequest.RequestBuilder()
					.url(ApiUrls.SEARCH_FRIENDS)
					.addParam("sessionid",
							UserSession.getInstance().getSessionId())
					.params(params)
					.callback(new SearchFriendsCallback(this, this));
		}
	}

	@Override
	public void finish() {
		super.finish();
		// Each finish fades out using alpha_in and alpha_out.
		overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tv_cancel:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_friends);
		cancelButton = (TextView) findViewById(R.id.tv_cancel);
		searchEdit = (EditText) findViewById(R.id.et_search);
		resultList = (ListView) findViewById(R.id.lv);
		resultList.setOverScrollMode(View.OVER_SCROLL_NEVER);
		cancelButton.setOnClickListener(this);
		searchEdit.addTextChangedListener(new SearchTextWatcher(this));
		resultAdapter = new FriendAdapter(this, friends);
		resultList.setAdapter(resultAdapter);
		// 头部
		headerView = View.inflate(this, R.layout.view_search_head, null);
		headerText = (TextView) headerView.findViewById(R.id.tv_search_text);
		headerView.setOnClickListener(new SearchClickListener(this));
	}
}
