/*
 * Shows one user's profile page. onCreate builds the title bar and a pull-to-refresh list with a
 * profile header, then reads the customer id extra and calls refresh, which requests the first
 * page of that user's posts. Posts are kept in snsList, which SnsAdapter shares and which is
 * registered in SnsCache under a per-instance key until onDestroy. updateList chooses between the
 * empty-state adapter and SnsAdapter. updateUserInfo fills the header from userBean and the count
 * strings, and sets followState, which onClick reads to follow or unfollow, ask for login, or open
 * profile editing.
 */
package com.dorvenia.app.mei.activity.sns;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvenia.app.mei.R;
import com.dorvenia.app.mei.activity.BaseActivity;
import com.dorvenia.app.mei.activity.my.MySnsActivity;
import com.dorvenia.app.mei.activity.my.set.UserInfoActivity;
import com.dorvenia.app.mei.adapter.sns.SnsAdapter;
import com.dorvenia.app.mei.adapter.sns.TopicNullAdapter;
import com.dorvenia.app.mei.entity.PersonalBeasBean;
import com.dorvenia.app.mei.entity.SnsBean;
import com.dorvenia.app.mei.entity.UserLoginBean;
import com.dorvenia.app.mei.follow.ScrollAlphaController;
import com.dorvenia.app.mei.follow.SnsCache;
import com.dorvenia.app.mei.follow.UserSession;
import com.dorvenia.app.mei.image.ApiUrls;
import com.dorvenia.app.mei.net.RequestParams;
import com.dorvenia.app.mei.net.request.HttpRequest;
import com.dorvenia.app.mei.util.DensityUtil;
import com.dorvenia.app.mei.util.ImageOptions;
import com.dorvenia.app.mei.util.IntentNavigator;
import com.dorvenia.app.mei.view.WaitDialogUtil;
import com.dorvenia.app.mei.widget.StatusViewHelper;
import com.dorvenia.app.mei.widget.pulltorefresh.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 个人中心
 */
public class PersonalCenterActivity extends BaseActivity {
	/**
	 * 参数ID
	 */
	public static final String EXTRA_ID = "id";

	/**
	 * Profile of the user being viewed; it stays null until set outside the shown methods, and the
	 * header, follow and click paths each check it before use.
	 */
	PersonalBeasBean userBean;

	// 功能控制部分
	RelativeLayout titleLayout;
	View titleLine;
	ImageView backButton;
	TextView titleView;
	TextView followButton;
	Dialog loadingDialog;
	StatusViewHelper loadingView;
	PullToRefreshListView refreshListView;
	ListView listView;
	ScrollAlphaController dataLoader;

	// 列表及展示部分
	List<SnsBean> snsList = new ArrayList<SnsBean>();
	private String customerId;
	private int pageIndex = 0;
	float alpha = 1.0f;

	// 刷新及加载更多
	boolean isLoading = false;
	/**
	 * Restarts from offset 0; while isLoading is true a second refresh does nothing.
	 */
	final void refresh() {
		if (!isLoading) {
			isLoading = true;
			pageIndex = 0;
			requestSns();
		}
	}

	final void loadMore() {
		// The index sent is the number of posts already held, an item offset: with 10 posts it
		// asks from 10, while 9 or fewer (for example 7) sends no request.
		pageIndex = snsList.size();
		if (pageIndex > 9) {
			requestSns();
		}
	}

	// HeaderView
	private View headerView;
	private ImageView userIconView;
	ImageView userBgView;
	private TextView userNameView;
	private TextView userContentView;
	private ImageView genderView;
	private TextView xinzuoView;
	private TextView followCountView;
	private TextView fansCountView;

	/**
	 * Counts and relation status are strings that start at "0", so the header reads "粉丝  0" until
	 * they are replaced; relationStatus "1" or "2" counts as already followed.
	 */
	String fansCount = "0";
	String followCount = "0";
	String relationStatus = "0";

	/**
	 * Guards requestSns so that only one post-list request is started while it is true.
	 */
	boolean isRequesting = false;

	TopicNullAdapter emptyAdapter = new TopicNullAdapter(this, "暂时没有发布美圈哦~\n快去发布一条吧~~");
	private SnsAdapter snsAdapter;
	/**
	 * Starts true so that the first non-empty updateList installs snsAdapter on the list instead
	 * of only notifying it.
	 */
	private boolean isEmptyShown = true;

	final void updateList() {
		// With no posts the empty-state adapter is set on each call; when posts arrive after it,
		// snsAdapter is set again, and after that only notifyDataSetChanged runs.
		if (snsList.size() == 0) {
			if (isEmptyShown == false) {
				isEmptyShown = true;
			}
			listView.setAdapter(emptyAdapter);
		} else {
			if (isEmptyShown) {
				isEmptyShown = false;
				listView.setAdapter(snsAdapter);
			} else {
				snsAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * 刷新头部的用户信息
	 */
	final void updateUserInfo() {
		// The header starts INVISIBLE in initHeader and first becomes visible here.
		headerView.setVisibility(View.VISIBLE);
		fansCountView.setText("粉丝  " + fansCount);
		followCountView.setText("关注  " + followCount);
		if (userBean != null) {
			String imgUrl = ApiUrls.getImageUrl(userBean.headImage);
			ImageLoader.getInstance().displayImage(imgUrl, userIconView,
					ImageOptions.defaultOptions(),
					new AvatarLoadingListener(this));
			userNameView.setText(userBean.name);
			userContentView.setText(userBean.signature);
			titleView.setText(userBean.name + "的主页");
			// sex "0" shows the female icon and "1" the male icon; any other value hides the icon
			// but keeps its space.
			if ("0".equals(userBean.sex)) {
				genderView.setVisibility(View.VISIBLE);
				genderView.setImageResource(R.drawable.icon_female);
			} else if ("1".equals(userBean.sex)) {
				genderView.setVisibility(View.VISIBLE);
				genderView.setImageResource(R.drawable.icon_male);
			} else {
				genderView.setVisibility(View.INVISIBLE);
			}
			String birthday = userBean.birthday;
			if (!TextUtils.isEmpty(birthday)) {
				String xinzuo = "--";
				// A birthday that cannot be parsed as yyyy-MM-dd leaves "--" shown.
				try {
					xinzuo = DensityUtil.getConstellation(birthday,
							"yyyy-MM-dd");
				} catch (Exception e) {
					// 解析失败时显示 "--"
				}
				xinzuoView.setText(xinzuo);
			} else {
				xinzuoView.setText("");
			}
			// followState is 0 when already following, 1 when not following or not logged in, and
			// 2 on one's own page; onClick uses it for the title button.
			UserLoginBean myInfo = UserSession.getInstance().getLoginBean();
			if (myInfo == null) {
				// 未登陆
				followState = 1;
				followButton.setText("+关注");
			} else {
				// 登陆状态
				String myCid = myInfo.account + myInfo.accountType;
				String friendCid = userBean.customerId;
				if (myCid.equals(friendCid)) {
					followState = 2;
					// 刷新按钮状态为“编辑资料”动作为“编辑资料”
					followButton.setText("编辑资料");
				} else {
					if ("1".equals(relationStatus) || "2".equals(relationStatus)) {
						followButton.setText("已关注");
						followState = 0;
					} else {
						followState = 1;
						followButton.setText("+关注");
					}
				}
			}
		}
	}

	private void initView() {
		initTitle();
		loadingView = new StatusViewHelper(this);
		dataLoader = new ScrollAlphaController();
		refreshListView = (PullToRefreshListView) findViewById(R.id.ptl);
		listView = (ListView) refreshListView.getRefreshableView();
		listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		refreshListView
				.setOnRefreshListener(new PersonalCenterRefreshListener(this));
		refreshListView
				.setOnLastItemVisibleListener(new PersonalCenterLoadMoreListener(
						this));
		snsAdapter = new SnsAdapter(this, snsList, false, false);
		listView.setAdapter(snsAdapter);
		listView.setOnScrollListener(new PersonalCenterScrollListener(this));
		// initHeader adds header views to listView, so it must follow the getRefreshableView
		// assignment above.
		initHeader();
		// The key is suffixed with the calling thread's CPU time in milliseconds; onDestroy
		// unregisters the same key.
		cacheKey = "usericSns" + SystemClock.currentThreadTimeMillis();
		SnsCache.getInstance().register(cacheKey, snsList, snsAdapter);
		loadUserInfo();
	}

	/**
	 * Only attaches a PersonalCenterAlphaListener to dataLoader; no request is sent here.
	 */
	private void loadUserInfo() {
		dataLoader.setListener( new PersonalCenterAlphaListener(this));
	}

	/**
	 * 初始化头部
	 */

	private void initHeader() {
		headerView = View.inflate(this, R.layout.view_personal_head, null);
		userIconView = (ImageView) headerView.findViewById(R.id.iv_user_icon);
		userBgView = (ImageView) headerView.findViewById(R.id.iv_user_bg);
		genderView = (ImageView) headerView.findViewById(R.id.iv_gander);
		userNameView = (TextView) headerView.findViewById(R.id.tv_user_name);
		xinzuoView = (TextView) headerView.findViewById(R.id.tv_xinzuo);
		userContentView = (TextView) headerView
				.findViewById(R.id.tv_user_content);
		followCountView = (TextView) headerView
				.findViewById(R.id.tv_fouces_count);
		fansCountView = (TextView) headerView.findViewById(R.id.tv_fans_count);

		userIconView.setOnClickListener(this);

		followCountView.setOnClickListener(this);
		fansCountView.setOnClickListener(this);

		// Both headers are added as non-selectable items; the second is a 9dp grey spacer under
		// the profile block.
		listView.addHeaderView(headerView, null, false);
		TextView line = new TextView(this);
		line.setBackgroundColor(getResources().getColor(R.color.graye8e8));
		line.setHeight(DensityUtil.dp2px(this, 9.0f));
		listView.addHeaderView(line, null, false);
		headerView.setVisibility(View.INVISIBLE);
	}

	/**
	 * 初始化标题
	 */
	private void initTitle() {
		titleLayout = (RelativeLayout) findViewById(R.id.rl_title);
		backButton = (ImageView) findViewById(R.id.iv_back);
		followButton = (TextView) findViewById(R.id.tv_add_fouces);
		titleView = (TextView) findViewById(R.id.tv_text);
		titleLine = findViewById(R.id.line_title);

		backButton.setOnClickListener(this);
		followButton.setOnClickListener(this);
	}

	public static final int REQUEST_UPDATE = 1007;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Refreshes only when resultCode equals the request code 1007 and the isNeedUpdate extra
		// is true.
		if (requestCode == REQUEST_UPDATE && resultCode == REQUEST_UPDATE
				&& data != null) {
			if (data.getBooleanExtra("isNeedUpdate", false)) {
				refresh();
			}
		}
	}

	private int followState = 0;

	private void requestSns() {
		if (!isRequesting) {
			isRequesting = true;
			Map<String, String> params = RequestParams.create();
			// index is the item offset, set to 0 by refresh or to the current list size by
			// loadMore.
			params.put("index", pageIndex + "");
			params.put("customerId", customerId);
			new HttpRequest.RequestBuilder()
					.url(ApiUrls.PERSONAL_SNS_LIST)
					.addParam("sessionid",
							UserSession.getInstance().getSessionId())
					.params(params)
					.callback(new PersonalCenterCallback(this, this));
		}
	}

	// 关注或取消关注
	private void followUser() {
		if (userBean != null) {
			// The button is disabled and a wait dialog is shown before the request; neither is
			// restored in this method.
			followButton.setEnabled(false);
			showLoading("处理中...");
			Map<String, String> params = RequestParams.create();
			params.put("friendId", userBean.customerId + "");
			// add is "1" only when relationStatus is "0"; any other status sends "0".
			params.put("add", "0".equals(relationStatus) ? "1" : "0");
			params.put("platType", "");
			params.put("platId", "");
			new HttpRequest.RequestBuilder()
					.url(ApiUrls.ADD_FRIEND)
					.params(params)
					.addParam("sessionid",
							UserSession.getInstance().getSessionId())
					.callback(new FollowCallback(this, this));
		}
	}

	private void showLoading(String text) {
		// Stores the dialog in loadingDialog; each call replaces the previous reference.
		loadingDialog = WaitDialogUtil.showWaitDialog(this, text, null, false,
				null);
	}

	private String cacheKey;

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;

		case R.id.tv_add_fouces:
			// States 0 and 1 both go through followUser when logged in and otherwise ask for
			// login; state 2 opens profile editing.
			if (followState == 1 || followState == 0) {
				if (!loggedIn) {
					UserSession.getInstance().requireLogin(this);
				} else {
					followUser();
				}
			} else if (followState == 2) {
				launchActivity(UserInfoActivity.class);
			}
			break;
		case R.id.iv_user_icon:
			// The avatar opens full-screen only when a head image path is set.
			if (userBean != null && !TextUtils.isEmpty(userBean.headImage)) {
				String url = ApiUrls.getImageUrl(userBean.headImage);
				IntentNavigator.openImageShowAt(this, url, null, true);
			}
			break;
		case R.id.tv_fouces_count:
			if (userBean != null) {
				IntentNavigator.openMyFocuses(this, userBean.customerId);
			}
			break;
		case R.id.tv_fans_count:
			if (userBean != null) {
				IntentNavigator.openMyFans(this, userBean.customerId);
			}
			break;
		default:
			break;

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_center);
		// initView must run before initData, which uses the loadingView and refreshListView it
		// creates.
		initView();
		initData();
	}

	private void initData() {
		// canOpenPersonalCenter stays false while this page is open. onDestroy sets it back to
		// true.
		MySnsActivity.canOpenPersonalCenter = false;
		Bundle extras = getIntent().getExtras();
		// Missing extras or an empty id close the page at once; otherwise the list is hidden, the
		// loading view is shown and the first page is requested.
		if (extras == null) {
			finish();
		} else {
			customerId = extras.getString(EXTRA_ID);
			if (TextUtils.isEmpty(customerId)) {
				finish();
			} else {
				setListVisible(false);
				loadingView.showLoading("加载中...");
				refresh();
			}
		}
	}

	void setListVisible(boolean show) {
		if (show) {
			// Showing changes visibility only when the list is not already shown; hiding always
			// sets GONE.
			if (!refreshListView.isShown()) {
				refreshListView.setVisibility(View.VISIBLE);
			}
		} else {
			refreshListView.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Undoes the flag set in initData and drops the snsList registration made in initView.
		MySnsActivity.canOpenPersonalCenter = true;
		SnsCache.getInstance().unregister(cacheKey);
	}
}
