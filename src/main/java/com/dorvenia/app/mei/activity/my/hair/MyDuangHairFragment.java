/*
 * Lists the user's DUANG images in a pull-to-refresh list, loaded from the server with the stored
 * session id. Tapping an item opens ImageShowAndDoActivity with type 4, the whole list and the
 * position, and a result of 1 with isRefresh true reloads the list. A load failure shows a retry
 * view whose click goes to ReloadClickListener.
 */
package com.dorvenia.app.mei.activity.my.hair;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorvenia.app.mei.R;
import com.dorvenia.app.mei.activity.fragment.base.BaseFragment;
import com.dorvenia.app.mei.adapter.my.MyDuanHairAdapter;
import com.dorvenia.app.mei.entity.MyDuanHairBean;
import com.dorvenia.app.mei.image.ApiUrls;
import com.dorvenia.app.mei.net.RequestParams;
import com.dorvenia.app.mei.net.request.HttpRequest;
import com.dorvenia.app.mei.util.LogUtil;
import com.dorvenia.app.mei.util.LoginPrefs;
import com.dorvenia.app.mei.widget.StatusViewHelper;
import com.dorvenia.app.mei.widget.pulltorefresh.PullToRefreshListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MyDuangHairFragment extends BaseFragment {
	@ViewInject(R.id.ptl_list)
	PullToRefreshListView listView;
	
	@ViewInject(R.id.view_bank_bg)
	View bankBgView;

	StatusViewHelper statusView;

	@ViewInject(R.id.root_view)
	private FrameLayout rootView;

	boolean isRefreshing = false;

	MyDuanHairAdapter duangAdapter;

	List<MyDuanHairBean> duangs = new ArrayList<MyDuanHairBean>();

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_my_duang_hair;
	}

	@Override
	protected void initViews(LayoutInflater inflater) {
		initList();
		// initList must run first, because it creates statusView and the adapter over duangs
		// before any load starts.
		reload();
	}

	void openImageViewer(int position) {
		Intent intent = new Intent(getActivity(), ImageShowAndDoActivity.class);
		intent.putExtra("position", position);
		// Type 4 makes the viewer show share and delete and hide collect. Request code 1 is the
		// one matched in onActivityResult.
		intent.putExtra("type", 4);
		intent.putExtra("datas", (Serializable) duangs);
		// Logs the tapped item's createDate under an imgName label. The viewer's title later shows
		// the first 10 characters of this same field.
		LogUtil.info("wplog", "goShowImageActivity() imgName:"
				+ duangs.get(position).createDate);
		startActivityForResult(intent, 1);
		getActivity().overridePendingTransition(R.anim.image_show_in, 0);
	}

	private void initList() {
		statusView = new StatusViewHelper(rootView);
		duangAdapter = new MyDuanHairAdapter(getActivity(), duangs);
		ListView temp = listView.getRefreshableView();
		// Turns off the overscroll effect on the inner ListView.
		temp.setOverScrollMode(View.OVER_SCROLL_NEVER);
		listView.setAdapter(duangAdapter);

		duangAdapter
				.setListener(new MyDuangHairItemClickListener(this));
	}

	/**
	 * Single entry point for loading, used on first display and after the viewer asks for a
	 * refresh.
	 */
	final void reload() {
		loadDuangs();
	}

	private void loadDuangs() {
		String sessionId = LoginPrefs.getInstance(getActivity()).getSessionId();
		Map<String, String> params = RequestParams.createParams();
		new HttpRequest.RequestBuilder().url(ApiUrls.URL_MY_DUANG_HAIR)
				.params(params).header("sessionid", sessionId)
				.execute(new MyDuangHairCallback(this, getActivity()));
	}

	void showLoadError() {
		statusView.stopLoading();
		statusView.showFail("发生错误，请点击重试！", new ReloadClickListener(this));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reloads only for the viewer's result (request 1, result 1) when its isRefresh extra is
		// true.
		if (requestCode == 1
				&& resultCode == 1) {
			boolean isRefresh = data.getBooleanExtra("isRefresh", false);
			if (isRefresh) {
				isRefreshing = true;
				reload();
			}
		}
	}

}
