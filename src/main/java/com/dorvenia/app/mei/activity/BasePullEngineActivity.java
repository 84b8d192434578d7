/*
 * Drives paged list loading for pull-to-refresh screens. A pull or first load resets pageIndex to
 * 0 and requests the first page, reaching the bottom requests the next page from the current list
 * size, and PullCallback handles the reply. The flags refreshing, loading and refreshPending keep
 * one request in flight, and a refresh asked for during a load-more is deferred and replayed from
 * onFinish. Subclasses supply the URL, params, data list and callback. Both the status view and
 * the next page index read getDataList(), so the subclass's onData has to put loaded items there.
 */
package com.dorvenia.app.mei.activity;

import android.app.Activity;

import com.dorvenia.app.mei.follow.UserSession;
import com.dorvenia.app.mei.net.RequestParams;
import com.dorvenia.app.mei.net.callback.HttpCallback;
import com.dorvenia.app.mei.net.request.builder.RequestBuilder;
import com.squareup.okhttp.Request;

import java.util.List;
import java.util.Map;

/**
 * 抽象类，下拉刷新列表封装 <br>
 * 
 */
public abstract class BasePullEngineActivity extends BasePullListViewActivity {

	/**
	 * True from a refresh's start until its callback's onFinish; onSuccess uses it to clear the
	 * old list first.
	 */
	public boolean refreshing = false;
	/**
	 * Offset sent as the index param: 0 on refresh, otherwise the current item count.
	 */
	public int pageIndex = 0;
	/**
	 * Set when a refresh arrives during a load-more; onFinish consumes it and calls onRefresh
	 * again.
	 */
	private boolean refreshPending = false;

	/**
	 * Request parameters come from the subclass. "index" is added only when that map lacks it.
	 * When getRequestParams returns null, a fresh map from RequestParams.create() is used and no index is
	 * added.
	 */
	protected Map<String, String> buildParams() {
		Map<String, String> params = getRequestParams(); // 子类获取
		if (params == null) {
			params = RequestParams.create();
		} else {
			if (!params.containsKey("index")) {
				params.put("index", pageIndex + "");
			}
		}
		return params;
	}

	protected abstract PullCallback createCallback();

	protected abstract List getDataList();

	protected abstract Map<String, String> getRequestParams();

	protected abstract String getUrl();

	@Override
	public void onRefresh() { // 重写开始刷新
		if (!refreshing) {
			if (loading) { // 加载更多进行中，完成后再刷新
				refreshPending = true;
				return;
			}
			// Setting refreshing before loadPage makes onSuccess replace the list rather than add
			// to it.
			refreshing = true;
			pageIndex = 0;
			loadPage();
		}
	}

	@Override
	protected void onFirstLoad() { // 重写首次加载

		loadState.showLoadingDefault(); // 显示第一次加载提示
		onRefresh(); // 进入刷新状态
	}

	@Override
	protected void onLoadMore() {
		// Example: with 20 items shown, pageIndex becomes 20 and the next request asks from offset
		// 20; with 7 items no request is made.
		pageIndex = getDataList().size();
		if (pageIndex > 9) { // 已有至少10条才加载更多
			loadPage();
		}
	}

	protected void loadPage() {
		// The guard drops any call while a request is outstanding; in this class loading is
		// cleared only in PullCallback.onFinish.
		if (!loading) {
			loading = true;
			request();
		}
	}

	protected void refreshAdapter() {
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * Each request carries the subclass URL, the merged params plus the current session id, and a
	 * new callback from createCallback.
	 */
	public void request() {
		new RequestBuilder()
				.url(getUrl())
				.params(buildParams())
				.addParam("sessionid",
						UserSession.getInstance().getSessionId())
				.callback(createCallback());
	}

	@Override
	protected void setupListView() { // 重写空函数
	}
	
	public abstract class PullCallback<T> extends HttpCallback<T> {
		
		public PullCallback(Activity activity) {
			super(activity);
		}
		
		/**
		 * 请求成功，得到强类型反序列化的数据 (subclasses override onData or its other name
		 * onDataLoaded)
		 * 
		 * @param data
		 */
		public void onData(T data) {
			onDataLoaded(data);
		}

		public void onDataLoaded(T data) {
		}
		

		// 可以自己更改回调
		public void onNetworkError() {
			super.onNetworkError();
			updateStatus("无网络啦，检查网络连接后再试试吧~", noData);
		}

		/**
		 * Status 1003 is treated as an empty result and shows the no-data view. Any other status
		 * shows the code with a retry prompt in the fail view. Both appear only when the list is
		 * empty.
		 */
		public void onError(int status, String msg) {
			if (status == 1003) {
				updateStatus("没有数据", true);
			} else {
				updateStatus(status + "点击再试试~~", false);
			}
		}

		public void onRequestFailed(Request request, Exception e) {
			super.onRequestFailed(request, e);
			updateStatus("请求失败了，点击重试~~", noData);
		}

		public void onParseFailed(String errorMsg) {
			super.onParseFailed(errorMsg);
			updateStatus("数据解析失败了，点击重试~~", noData);
		}

		public void onFinish() {
			super.onFinish();
			loading = false;
			// Only a refresh's pull indicator is closed here.
			if (refreshing) {
				refreshing = false;
				pullToRefresh.onRefreshComplete();
			}
			// Replays a refresh deferred by onRefresh; loading is already false at this point, so
			// that refresh is not deferred again.
			if (refreshPending) {
				refreshPending = false;
				onRefresh();
			}
		}
		
		public void onSuccess(T data) {
			// Clearing inside the reply, not when the pull starts, keeps old items visible until
			// new data arrives.
			if (refreshing) {
				getDataList().clear();
			}
			onData(data);
			loadState.stopLoading();
			// After any success the empty state counts as no data: updateStatus shows it only when
			// onData left the list empty and hides the status view otherwise.
			noData = true;
			updateStatus("没有数据", noData);
			refreshAdapter();
		}

	}
	
	/**
	 * The status view appears only on an empty list: true picks the no-data view, false picks the
	 * fail view with a PullEngineClickListener, and any items hide it.
	 */
	private void updateStatus(String text, boolean noData) {
		if (getDataList().size() == 0) {
			if (noData) {
				loadState.showNoData(text);
			} else {
				loadState.showFail(text, new PullEngineClickListener(this));
			}
		} else {
			loadState.hideAll();
		}
	}
}
