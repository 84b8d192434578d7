/*
 * Loads the hair-style type list once the fragment's views exist, keeps only the items whose sex
 * is "0", and shows them in a grid. initViews sets up the status helper, adapter and click
 * listener before it sends the request. HairRequestCallback shows the loading view when a request
 * starts and stops it when the request finishes. showLoadFail puts up a failure view whose tap
 * sends the same request again.
 */
package com.dorvenia.app.mei.activity.home;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorvenia.app.mei.R;
import com.dorvenia.app.mei.activity.fragment.base.BaseFragment;
import com.dorvenia.app.mei.adapter.home.HairTypeAdapter;
import com.dorvenia.app.mei.entity.HairTypeBean;
import com.dorvenia.app.mei.image.ApiUrls;
import com.dorvenia.app.mei.net.RequestParams;
import com.dorvenia.app.mei.net.callback.BaseHttpCallback;
import com.dorvenia.app.mei.net.request.HttpRequest;
import com.dorvenia.app.mei.widget.StatusViewHelper;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FemaleHairFragment extends BaseFragment {
	@ViewInject(R.id.view_bank_bg)
	private View bankBgView;
	@ViewInject(R.id.root_view)
	private FrameLayout rootLayout;
	@ViewInject(R.id.gv_more)
	private GridView moreGrid;

	private StatusViewHelper statusHelper;
	
	HairTypeAdapter hairAdapter;
	
	List<HairTypeBean> hairTypes=new ArrayList<HairTypeBean>();
	
	
	@Override
	protected int getLayoutId() {
		return R.layout.layout_goodhairmore_view;
	}
	
	@Override
	protected void initViews(LayoutInflater inflater) {
		// setupGrid must come first, since statusHelper and hairAdapter are read by the loading
		// and result code.
		setupGrid();
		loadHairList();
	}

	private void setupGrid() {
		statusHelper=new StatusViewHelper(rootLayout);
		moreGrid.setOverScrollMode(View.OVER_SCROLL_NEVER);
		hairAdapter=new HairTypeAdapter(getActivity());
		moreGrid.setAdapter(hairAdapter);
		moreGrid.setOnItemClickListener(new HairItemClickListener(this));
	}
	
	void addFemaleItems(List<HairTypeBean> items) {
		// Appends matching items to hairTypes and hands the whole list to the adapter; an item
		// whose sex is not "0" is dropped.
		for(HairTypeBean item:items){
			if("0".equals(item.sex)){
				hairTypes.add(item);
			}
		}
		hairAdapter.setItems(hairTypes);
	}

	/**
	 * Shows the failure view, whose icon loads the list again.
	 */
	void showLoadFail() {
		statusHelper.showFailDefault(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadHairList();
			}
		});
	}

	private void loadHairList() {
		Map<String, String> param = RequestParams.create();
		// "more" is sent as "0" on every load, the retry included.
		param.put("more", "0");
		new HttpRequest.RequestBuilder().url(ApiUrls.HAIR_TYPE_LIST).params(param)
				.callback(new HairListCallback(this));
	}
	
	/**
	 * An inner class, so it reaches this fragment's statusHelper; each override runs the base
	 * handling before touching the loading view.
	 */
	public abstract class HairRequestCallback<T> extends BaseHttpCallback<T>{
		@Override
		public void onStart(Request request) {
			super.onStart(request);
			statusHelper.showLoadingDefault();
		}
		
		@Override
		public void onFinish() {
			super.onFinish();
			statusHelper.stopLoading();
		}
	}
}
