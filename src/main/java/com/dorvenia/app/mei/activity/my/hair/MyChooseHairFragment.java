/*
 * Shows the user's collected hair images in a two-column staggered grid, loaded from the server
 * with the stored session id. initViews builds the grid and status helper and then loads. Tapping
 * an item opens ImageShowAndDoActivity with type 2, the whole list and the tapped position. When
 * that activity returns result 1 with isRefresh true, the list loads again. Loading and failure
 * show through StatusViewHelper, and the retry click goes to RefreshClickListener.
 */
package com.dorvenia.app.mei.activity.my.hair;

import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorvenia.app.mei.R;
import com.dorvenia.app.mei.activity.fragment.base.BaseFragment;
import com.dorvenia.app.mei.adapter.my.StaggeredMyHairAdapter;
import com.dorvenia.app.mei.entity.MyHairCollectBean;
import com.dorvenia.app.mei.image.ApiUrls;
import com.dorvenia.app.mei.net.RequestParams;
import com.dorvenia.app.mei.net.callback.BaseHttpCallback;
import com.dorvenia.app.mei.net.request.HttpRequest;
import com.dorvenia.app.mei.util.LogUtil;
import com.dorvenia.app.mei.util.LoginPrefs;
import com.dorvenia.app.mei.widget.StatusViewHelper;
import com.squareup.okhttp.Request;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MyChooseHairFragment extends BaseFragment {
	@ViewInject(R.id.id_recyclerview)
	RecyclerView hairList;

	@ViewInject(R.id.view_bank_bg)
	View bankBgView;

	@ViewInject(R.id.root_view)
	private FrameLayout rootView;

	/**
	 * The same list object is given to the adapter and is sent whole to the viewer.
	 */
	List<MyHairCollectBean> hairs = new ArrayList<MyHairCollectBean>();

	StatusViewHelper statusView;

	StaggeredMyHairAdapter hairAdapter;

	/**
	 * Set to true when a reload is caused by the viewer's result.
	 */
	boolean isRefreshing = false;

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_my_hair;
	}

	@Override
	protected void initViews(LayoutInflater inflater) {
		// The grid and statusView must exist before loadHairs, because the callback's onStart
		// shows the loading state on statusView.
		initRecycler();
		loadHairs();
	}

	void openImageViewer(int position) {
		Intent intent = new Intent(getActivity(), ImageShowAndDoActivity.class);
		intent.putExtra("position", position);
		// Type 2 makes the viewer treat the datas list as collected images. Request code 1 is the
		// one onActivityResult matches.
		intent.putExtra("type", 2);
		// putExtra needs a Serializable here, and ArrayList is one.
		intent.putExtra("datas", (Serializable) hairs);
		startActivityForResult(intent, 1);
		getActivity().overridePendingTransition(R.anim.image_show_in, 0);
	}

	private void initRecycler() {
		statusView = new StatusViewHelper(rootView);
		
		hairAdapter = new StaggeredMyHairAdapter(getActivity(), hairs);
		hairAdapter.setItemClickListener(new MyHairItemClickListener(this));
		hairList.setLayoutManager(new StaggeredGridLayoutManager(2,
				StaggeredGridLayoutManager.VERTICAL));
		hairList.setAdapter(hairAdapter);
		hairList.setItemAnimator(new DefaultItemAnimator());
	}

	final void loadHairs() {
		String sessionId = LoginPrefs.getInstance(getActivity()).getSessionId();
		Map<String, String> params = RequestParams.createParams();
		new HttpRequest.RequestBuilder().url(ApiUrls.URL_MY_HAIR_COLLECT)
				.params(params).header("sessionid", sessionId)
				.execute(new MyHairCallback(this));
	}

	/**
	 * Base callback that ties the start and finish of a request to the status view's loading
	 * state, and shows a toast when offline.
	 */
	public abstract class HairLoadCallback<T> extends BaseHttpCallback<T> {
		@Override
		public void onNoNetwork() {
			super.onNoNetwork();
			showToast("当前无网络，请检查网络连接！");
		}

		@Override
		public void onStart(Request request) {
			super.onStart(request);
			statusView.showLoadingDefault();
		}

		@Override
		public void onFinish() {
			super.onFinish();
			statusView.stopLoading();
		}
	}

	final void showLoadError() {
		statusView.stopLoading();
		// The spinner is stopped before the failure view appears, and a click on that view goes to
		// RefreshClickListener.
		statusView.showFail("发生错误，请点击重试！", new RefreshClickListener(this));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the viewer's result (request 1, result 1) with isRefresh true reloads. The viewer
		// always sends an Intent with result 1, so data is present here.
		if (requestCode == 1
				&& resultCode == 1) {
			LogUtil.info("wplog", "MyChooseHairFragment onActivityResult() 刷新数据！");
			boolean isRefresh = data.getBooleanExtra("isRefresh", false);
			if (isRefresh) {
				isRefreshing = true;
				loadHairs();
			}
		}
	}

}
