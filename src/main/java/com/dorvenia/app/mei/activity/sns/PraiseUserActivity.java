/*
 * Lists the users who praised one message, built on BasePullEngineActivity. It supplies the
 * adapter, callback, url, request parameters and data list that the base class uses for loading.
 * onFirstLoad reads the message id, type and official flag from the extras, starts the loading
 * state and the first refresh, and attaches the item click listener; tapping a user leads to
 * openUserCenter.
 */
package com.dorvenia.app.mei.activity.sns;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.BaseAdapter;

import com.dorvenia.app.mei.activity.BasePullEngineActivity;
import com.dorvenia.app.mei.adapter.sns.ZanUserAdapter;
import com.dorvenia.app.mei.entity.ZanUserBean;
import com.dorvenia.app.mei.image.ApiUrls;
import com.dorvenia.app.mei.net.RequestParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 点赞列表
 */
public class PraiseUserActivity extends BasePullEngineActivity {

	public static final String EXTRA_ID = "id";
	public static final String EXTRA_NAME = "name";
	/**
	 * 需要 参数类型
	 */
	public static final String EXTRA_TYPE = "type";
	public static final int PRAISE_TYPE_NORMAL = 0;
	public static final int PRAISE_TYPE_OFFICIAL = 1;
	public static final String EXTRA_IS_OFFICIAL = "isOfficial";
	public static final int STATUS_ON = 1;
	public static final int STATUS_OFF = 0;

	private String msgId;

	/**
	 * 列表类型，决定接口地址
	 */
	private int praiseType;

	/**
	 * 是否官方消息
	 */
	private int isOfficial;

	/**
	 * 转换到个人主页
	 * 
	 * @param cid
	 */
	final void openUserCenter(String cid) {
		Intent intent = new Intent(this, PersonalCenterActivity.class);
		intent.putExtra(PersonalCenterActivity.EXTRA_ID, cid);
		startActivity(intent);
	}

	// data
	List<ZanUserBean> praiseUsers = new ArrayList<ZanUserBean>();

	@Override
	protected BaseAdapter createAdapter() {
		ZanUserAdapter adapter = new ZanUserAdapter(this, praiseUsers);
		return adapter;
	}

	@Override
	protected PullCallback createCallback() {
		return new PraiseUserCallback(this, this, this);
	}

	@Override
	protected String getUrl() {
		// Type 0 uses the normal endpoint; any other value uses the official one.
		return praiseType == PRAISE_TYPE_NORMAL ? ApiUrls.PRAISE_USERS : ApiUrls.OFFICIAL_PRAISE_USERS;
	}

	@Override
	protected List getDataList() {
		return praiseUsers;
	}

	@Override
	protected Map<String, String> getRequestParams() {
		Map<String, String> params = RequestParams.create();
		// pageIndex comes from the base class; isOfficial is sent as its int value, which is 0
		// unless the extra sets it.
		params.put("index", pageIndex + "");
		params.put("msgId", msgId);
		params.put("isOfficial", isOfficial + "");
		return params;
	}

	@Override
	public void onLoginStateChanged(boolean isLogined) {
		super.onLoginStateChanged(isLogined);
		// Reloads whether the user logged in or out.
		onRefresh();
	}

	@Override
	public String getPageTitle() {
		return getIntent().getExtras().getString(EXTRA_NAME, "");
	}

	@Override
	protected void setupListView() {

	}

	@Override
	public void onFirstLoad() {
		Bundle extras = getIntent().getExtras();
		if (extras == null) {
			finish();
		} else {
			msgId = extras.getString(EXTRA_ID);
			// A missing or empty message id closes the page before any request is sent.
			if (TextUtils.isEmpty(msgId)) {
				finish();
			} else {
				praiseType = extras.getInt(EXTRA_TYPE, PRAISE_TYPE_NORMAL);
				isOfficial = extras.getInt(EXTRA_IS_OFFICIAL, STATUS_OFF);
				loadState.startLoading();
				onRefresh();
				listView.setOnItemClickListener(new PraiseUserItemClickListener(
						this));
			}
		}
	}
}
