/*
 * Shows a pull-to-refresh list that holds either the user's followed feed (SnsBean items) or
 * recommended users (SnsAttentionBean items), each list with its own adapter, and updateAdapter
 * swaps which one the ListView uses. onCreateView builds the views and adapters, then
 * onViewCreated shows the loading state and starts the first refresh. Pulling down and every
 * visibility change also refresh, and reaching the last item pages further. Both paths go through
 * requestList, which posts an index and the session id and hands the reply to a callback holding
 * this fragment. The refreshing, loading and refreshPending flags keep requests from overlapping.
 */
package com.dorvenia.app.mei.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvenia.app.mei.R;
import com.dorvenia.app.mei.adapter.sns.AttentionListAdapter;
import com.dorvenia.app.mei.adapter.sns.SnsAdapter;
import com.dorvenia.app.mei.entity.SnsAttentionBean;
import com.dorvenia.app.mei.entity.SnsBean;
import com.dorvenia.app.mei.follow.SnsCache;
import com.dorvenia.app.mei.follow.UserSession;
import com.dorvenia.app.mei.image.ApiUrls;
import com.dorvenia.app.mei.net.RequestParams;
import com.dorvenia.app.mei.net.http.request.RequestBuilder;
import com.dorvenia.app.mei.util.DensityUtil;
import com.dorvenia.app.mei.widget.StatusViewHelper;
import com.dorvenia.app.mei.widget.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SnsAttentionFragment extends BaseFragment {

	private View rootView;

	private ListView listView;

	private TextView tipText;

	private AttentionListAdapter recommendAdapter;

	private SnsAdapter attentionAdapter;

	private StatusViewHelper loadingView;

	PullToRefreshListView refreshView;

	private View headerView;

	/**
	 * Passed by reference to recommendAdapter in initList, so assigning a new list to this field
	 * would leave the adapter reading the old one.
	 */
	List<SnsAttentionBean> recommendList = new ArrayList<>();

	/**
	 * Also registered with SnsCache under "attention" along with its adapter, so it must be
	 * changed in place rather than replaced.
	 */
	List<SnsBean> attentionList = new ArrayList<>();

	boolean refreshing = false;

	/**
	 * Offset sent as "index": 0 for a refresh, the current size of the shown list for load-more.
	 */
	private int loadIndex = 0;

	boolean loading = false;
	boolean refreshPending = false;

	/**
	 * Selects the list and adapter that both loadMore and updateAdapter act on.
	 */
	boolean showingAttention = false;

	boolean firstAttentionShow = true;

	boolean firstRecommendShow = true;

	/**
	 * Status views appear only when both lists are empty. For example, with 0 follows and 0
	 * recommendations and noData false, the header is hidden and a failure view with a retry
	 * listener is shown. If either list has items, the overlay is hidden.
	 */
	final void showEmptyState(String tip, final boolean noData) {
		if (attentionList.size() == 0 && recommendList.size() == 0) {
			headerView.setVisibility(View.GONE);
			if (noData) {
				loadingView.showNoData(tip);
			} else {
				loadingView.showFail(tip, new AttentionRetryClickListener(this));
			}
		} else {
			loadingView.hideAll();
		}
	}

	private void loadInitial() {
		loadingView.showLoading("拼命的加载中...");
		startRefresh();
	}

	private void initList() {
		loadingView = new StatusViewHelper(rootView);
		refreshView = (PullToRefreshListView) rootView
				.findViewById(R.id.ptl_sns_attention);
		// The header and the adapters go on this inner ListView, not on the pull-to-refresh
		// wrapper.
		listView = (ListView) refreshView.getRefreshableView();
		listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		refreshView.setOnRefreshListener(new AttentionRefreshListener(this));
		refreshView
				.setOnLastItemVisibleListener(new AttentionLoadMoreListener(
						this));
		recommendAdapter = new AttentionListAdapter(getActivity(),
				recommendList);
		attentionAdapter = new SnsAdapter(getActivity(), attentionList);
		initHeader();
		SnsCache.getInstance().register("attention", attentionList,
				attentionAdapter);
	}

	private void initHeader() {
		headerView = View.inflate(getActivity(),
				R.layout.view_attention_null_head, null);
		tipText = (TextView) headerView.findViewById(R.id.tv);
		// Added here, before updateAdapter ever calls setAdapter, which older Android versions
		// require. Passing false makes the header row not selectable.
		listView.addHeaderView(headerView, null, false);
		headerView.setVisibility(View.GONE);
	}

	final void startRefresh() {
		if (!refreshing) {
			if (loading) { // 加载更多进行中，完成后再刷新
				refreshPending = true;
				return;
			}
			refreshing = true;
			// A refresh always restarts from offset 0.
			loadIndex = 0;
			requestList();
		}
	}

	final void loadMore() {

		if (showingAttention) {
			// With 15 feed items, loadIndex becomes 15, which is above 9, so index=15 is
			// requested. With 6 items no request is sent.
			loadIndex = attentionList.size();
		} else {
			loadIndex = recommendList.size();
		}

		// only page further once more than one page has been loaded
		if (loadIndex > 9) {
			requestList();
		}

	}

	private void requestList() {
		// A call made while a request is in flight is dropped, not queued.
		if (!loading) {

			loading = true;
			final Map<String, String> mParams = RequestParams.create();
			mParams.put("index", new StringBuilder().append(loadIndex)
					.toString());
			new RequestBuilder().url(ApiUrls.ATTENTION_LIST).params(mParams)
					.param("sessionid", UserSession.getInstance().getSessionId())
					.callback(new AttentionDataCallback(this, getActivity()));
		}
	}

	/**
	 * Each time a list is shown first or in place of the other, its adapter is set and the header is
	 * styled: a 10dp blank spacer for the attention list, a 30dp "推荐用户" title for recommendations.
	 * Later calls while it stays shown only notify the adapter.
	 */
	final void updateAdapter() {
		if (showingAttention) {
			if (firstAttentionShow) {
				listView.setAdapter(attentionAdapter);
				headerView.setVisibility(View.VISIBLE);
				tipText.setText("");
				ViewGroup.LayoutParams layoutParams = tipText.getLayoutParams();
				layoutParams.height = DensityUtil.dp2px(getActivity(), 10f);
				tipText.setLayoutParams(layoutParams);
				firstAttentionShow = false;
				firstRecommendShow = true;
			} else {
				attentionAdapter.notifyDataSetChanged();
			}
		} else {
			if (firstRecommendShow) {
				listView.setAdapter(recommendAdapter);
				headerView.setVisibility(View.VISIBLE);
				tipText.setText("推荐用户");
				ViewGroup.LayoutParams layoutParams = tipText.getLayoutParams();
				layoutParams.height = DensityUtil.dp2px(getActivity(), 30f);
				tipText.setLayoutParams(layoutParams);
				firstRecommendShow = false;
				firstAttentionShow = true;
			} else {
				recommendAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onVisibleChanged(boolean visible) {
		super.onVisibleChanged(visible);
		// Runs when the fragment is both shown and hidden, subject to the guards in startRefresh.
		startRefresh();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_sns_attention, null,
				false);
		initList();
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Matches the register call in initList.
		SnsCache.getInstance().unregister("attention");
	}

	// intentionally does not save any state
	@Override
	public void onSaveInstanceState(Bundle outState) {

	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Runs after onCreateView, so loadingView already exists.
		loadInitial();
	}

}
