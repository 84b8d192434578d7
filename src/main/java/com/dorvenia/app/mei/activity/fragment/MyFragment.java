package com.dorvenia.app.mei.activity.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorvenia.app.mei.R;
import com.dorvenia.app.mei.activity.BaseActivity;
import com.dorvenia.app.mei.activity.MainActivity;
import com.dorvenia.app.mei.activity.fragment.base.BaseFragment;
import com.dorvenia.app.mei.activity.my.MyCenterActivity;
import com.dorvenia.app.mei.activity.my.MyCollectionActivity;
import com.dorvenia.app.mei.activity.my.MyHairActivity;
import com.dorvenia.app.mei.activity.my.MyMessageActivity;
import com.dorvenia.app.mei.activity.my.MyOrderActivity;
import com.dorvenia.app.mei.activity.my.MySnsActivity;
import com.dorvenia.app.mei.activity.my.SettingActivity;
import com.dorvenia.app.mei.activity.my.hairrecord.HairRecordActivity;
import com.dorvenia.app.mei.entity.UserBean;
import com.dorvenia.app.mei.entity.UserInfoData;
import com.dorvenia.app.mei.entity.UserLoginBean;
import com.dorvenia.app.mei.follow.PushCountManager;
import com.dorvenia.app.mei.follow.UserSession;
import com.dorvenia.app.mei.image.ApiUrls;
import com.dorvenia.app.mei.net.RequestParams;
import com.dorvenia.app.mei.net.http.request.RequestBuilder;
import com.dorvenia.app.mei.util.DensityUtil;
import com.dorvenia.app.mei.util.ImageOptions;
import com.dorvenia.app.mei.util.IntentNavigator;
import com.dorvenia.app.mei.util.LoginPrefs;
import com.dorvenia.app.mei.widget.StatusViewHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import io.rong.imkit.RongIM;

import java.util.Map;

/**
 * "My" tab page. It shows the profile, the share, fan and follow counts and the unread-message
 * badge. It refreshes when it becomes visible and when an MY_INFO_ACTION broadcast arrives.
 */
public class MyFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * Any broadcast with this action reloads the profile, but only when a session can be loaded.
	 */
	public static final String MY_INFO_ACTION = "com.dorvenia.app.mei.myinfo";

	@ViewInject(R.id.root_view)
	private View rootView;

	@ViewInject(R.id.iv_set)
	private ImageView settingIcon;

	@ViewInject(R.id.ll_my_sns)
	private LinearLayout snsLayout;

	@ViewInject(R.id.tv_name)
	private TextView nameText;

	private MyInfoReciver infoReceiver;

	private PushCountManager.CountListener infoListener;

	private UserInfoData userInfoData;

	StatusViewHelper loadingView;

	@ViewInject(R.id.view_my_infos)
	private View infosView;

	@ViewInject(R.id.iv_gender)
	private ImageView genderIcon;

	@ViewInject(R.id.ll_my_fouces)
	private LinearLayout focusLayout;

	@ViewInject(R.id.tv_constellation)
	private TextView constellationText;

	@ViewInject(R.id.view_my_hair_record)
	private View hairRecordView;

	@ViewInject(R.id.iv_customer_icon)
	private ImageView avatarImage;

	@ViewInject(R.id.ll_my_fans)
	private LinearLayout fansLayout;

	@ViewInject(R.id.tv_intro)
	private TextView introText;

	@ViewInject(R.id.view_my_order)
	private View orderView;

	private ImageView dotIcon;

	@ViewInject(R.id.tv_sns_num)
	private TextView snsNumText;

	@ViewInject(R.id.view_my_hair)
	private View hairView;

	@ViewInject(R.id.tv_attention_num)
	private TextView attentionNumText;

	@ViewInject(R.id.view_my_collect)
	private View collectView;

	@ViewInject(R.id.tv_fans_num)
	private TextView fansNumText;

	@ViewInject(R.id.tv_fans_new_count)
	private TextView fansNewCountText;

	private TextView dotText;

	// set when login was requested from this page, checked again in onStart
	private boolean loginPending = false;

	/**
	 * Expects initViews to have run, since dotIcon and dotText are looked up there, and expects
	 * the host to be a MainActivity. A count of zero or less hides the number and the activity's
	 * stateText. A positive count shows the number.
	 */
	void updateMessageDot(int count) {
		final MainActivity mainActivity = (MainActivity) getActivity();

		if (count <= 0) {
			dotIcon.setVisibility(View.VISIBLE);
			dotText.setVisibility(View.GONE);
			dotText.setText("");

			mainActivity.stateText.setVisibility(View.GONE);
			mainActivity.stateText.setText("");
		} else {
			dotIcon.setVisibility(View.GONE);
			dotText.setVisibility(View.VISIBLE);

			mainActivity.stateText.setVisibility(View.VISIBLE);

			String length;

			// Caps the badge text at three characters: 7 shows as "7", 150 shows as "99+".
			if (count > 99) {
				length = "99+";
			} else {
				length = new StringBuilder().append(count).toString();
			}
			dotText.setText(length);
		}
	}

	/**
	 * Null resets every field to the logged-out placeholders and zero counts. Otherwise the data
	 * is kept in userInfoData, which requestUserData checks to decide whether to show the spinner.
	 */
	void showUserInfo(UserInfoData userInfoData) {
		this.userInfoData = userInfoData;
		if (this.userInfoData == null) {
			avatarImage.setImageResource(R.drawable.icon_no_booking);
			nameText.setText("未登录");
			constellationText.setText("");
			introText.setText("");
			snsNumText.setText("0");
			fansNumText.setText("0");
			attentionNumText.setText("0");
			fansNewCountText.setVisibility(View.GONE);
		} else {
			UserBean userInfo = userInfoData.userInfo;
			if (userInfo != null) {
				ImageLoader.getInstance().displayImage(
						ApiUrls.buildImageUrl(userInfoData.userInfo.headImage),
						avatarImage, ImageOptions.getOptions(), null);
				nameText.setText(new StringBuilder().append(userInfo.name)
						.toString());
				// Any exception while formatting the birthday leaves the field empty instead of
				// failing the whole display.
				String dateAge = "";
				try {
					dateAge = DensityUtil.formatDate(userInfo.birthday,
							"yyyy-MM-dd");
				} catch (Exception e) {
				}
				constellationText.setText(dateAge);
				introText.setText(new StringBuilder().append(userInfo.signature)
						.toString());

				// "0" is female and "1" is male. Any other value, including null, hides the icon
				// but keeps its space, because the view is INVISIBLE rather than GONE.
				if ("0".equals(userInfo.sex)) {
					genderIcon.setVisibility(View.VISIBLE);
					genderIcon.setImageResource(R.drawable.icon_female);
				} else if ("1".equals(userInfo.sex)) {
					genderIcon.setVisibility(View.VISIBLE);
					genderIcon.setImageResource(R.drawable.icon_male);
				} else {
					genderIcon.setVisibility(View.INVISIBLE);
				}
				// Stores the shown name in LoginPrefs every time a profile with user info is
				// displayed.
				LoginPrefs loginPrefs = LoginPrefs.getInstance(getActivity());
				loginPrefs.setUsername(userInfo.name);
			}
			// Counts are shown even when userInfo is null, as long as the wrapper is present.
			snsNumText.setText(new StringBuilder().append(
					userInfoData.shareNum).toString());
			fansNumText.setText(new StringBuilder().append(userInfoData.fansNum)
					.toString());
			attentionNumText.setText(new StringBuilder().append(
					userInfoData.focusNum).toString());
			fansNewCountText.setVisibility(View.GONE);
		}
	}

	/**
	 * The five entry rows reuse one item layout with iv_icon and tv_content, so each row gets its
	 * icon and label here. The badge views live inside the messages row.
	 */
	private void initViews() {
		loadingView = new StatusViewHelper(rootView);

		ImageView recordIcon = (ImageView) hairRecordView
				.findViewById(R.id.iv_icon);
		recordIcon.setImageResource(R.drawable.icon_record);
		TextView recordLabel = (TextView) hairRecordView
				.findViewById(R.id.tv_content);
		recordLabel.setText("美发记录");

		ImageView orderIcon = (ImageView) orderView.findViewById(R.id.iv_icon);
		orderIcon.setImageResource(R.drawable.icon_order);
		TextView orderLabel = (TextView) orderView.findViewById(R.id.tv_content);
		orderLabel.setText("我的订单");

		ImageView hairIcon = (ImageView) hairView.findViewById(R.id.iv_icon);
		hairIcon.setImageResource(R.drawable.icon_hair);
		TextView hairLabel = (TextView) hairView.findViewById(R.id.tv_content);
		hairLabel.setText("我的发型");

		ImageView collectIcon = (ImageView) collectView
				.findViewById(R.id.iv_icon);
		collectIcon.setImageResource(R.drawable.icon_clear);
		TextView collectLabel = (TextView) collectView
				.findViewById(R.id.tv_content);
		collectLabel.setText("我的收藏");

		ImageView messagesIcon = (ImageView) infosView.findViewById(R.id.iv_icon);
		messagesIcon.setImageResource(R.drawable.icon_messages);
		TextView messagesLabel = (TextView) infosView.findViewById(R.id.tv_content);
		messagesLabel.setText("我的消息");

		dotIcon = (ImageView) infosView.findViewById(R.id.iv_icon_do);
		dotText = (TextView) infosView.findViewById(R.id.tv_dot);

		// Starts with no unread count until loadUserInfo reads the real total.
		updateMessageDot(0);

		settingIcon.setOnClickListener(this);
		avatarImage.setOnClickListener(this);
		infosView.setOnClickListener(this);
		hairRecordView.setOnClickListener(this);
		orderView.setOnClickListener(this);
		hairView.setOnClickListener(this);
		infosView.setOnClickListener(this);
		collectView.setOnClickListener(this);
		snsLayout.setOnClickListener(this);
		focusLayout.setOnClickListener(this);
		fansLayout.setOnClickListener(this);
	}

	/**
	 * Shows the current unread total, then subscribes for changes. onStop clears the listener, so
	 * each onStart subscribes again.
	 */
	private void loadUserInfo() {
		final int totalCount = PushCountManager.getInstance().getTotalCount(
				getActivity());
		updateMessageDot(totalCount);
		infoListener = new MyFragmentListener(this);
		PushCountManager.getInstance().setListener(infoListener);
	}

	/**
	 * Requests the profile only when a stored session loads. Without one, the displayed data is
	 * left as it is.
	 */
	private void refreshIfLoggedIn() {
		final UserSession userSession = UserSession.getInstance();
		final boolean loadSession = userSession.loadSession(getActivity());
		if (loadSession) {
			requestUserData();
		}
	}

	private void openConversationList() {
		RongIM.getInstance().startConversationList(getActivity());
	}

	/**
	 * Registered in onCreate and released in onDestroy, so the receiver lives as long as the
	 * fragment, not its view.
	 */
	private void registerInfoReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(MY_INFO_ACTION);
		infoReceiver = new MyInfoReciver();
		getActivity().registerReceiver(infoReceiver, intentFilter);
	}

	private void unregisterInfoReceiver() {
		// The null check and reset let this run safely more than once.
		if (infoReceiver != null) {
			getActivity().unregisterReceiver(infoReceiver);
			infoReceiver = null;
		}
	}

	/**
	 * Without a session, the page marks loginPending and asks for login. onStart checks the
	 * outcome when the page comes back.
	 */
	private void checkLoginAndLoad() {
		final boolean loadSession = UserSession.getInstance().loadSession(
				getActivity());
		if (!loadSession) {
			loginPending = true;
			UserSession.getInstance().requireLogin((BaseActivity) getActivity());
		} else {
			refreshIfLoggedIn();
		}
	}

	/**
	 * While needsRefresh is set, further calls return without sending another request.
	 */
	private void requestUserData() {
		if (needsRefresh) {
			return;
		}

		// The spinner covers the page only when no profile is shown yet, so a reload keeps old
		// data visible.
		if (userInfoData == null) {
			loadingView.showLoadingDefault();
		}
		needsRefresh = true;
		final Map<String, String> mParams = RequestParams.create();
		new RequestBuilder()
				.url(ApiUrls.USER_INFO)
				.param("sessionid", UserSession.getInstance().getSessionId())
				.params(mParams)
				.callback(new MyUserInfoCallback(this, getActivity()));
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_my;
	}

	@Override
	public void onLoadData() {
		super.onLoadData();
		checkLoginAndLoad();
	}

	@Override
	protected void initViews(LayoutInflater inflater) {
		initViews();
	}

	public void openMyCenter(View view) {
		launchActivity(MyCenterActivity.class);
	}

	/**
	 * Hiding the page clears the profile and lets the activity restore its tab. Showing it
	 * requests fresh data.
	 */
	@Override
	public void onVisibleChanged(boolean visible) {
		super.onVisibleChanged(visible);
		if (!visible) {
			showUserInfo(null);
			MainActivity mainActivity = (MainActivity) getActivity();
			mainActivity.restoreTab();
		} else {
			requestUserData();
		}
	}

	@Override
	public void onReload() {
		super.onReload();
	}

	public void openSettings() {
		launchActivity(SettingActivity.class);
	}

	public void openOrders() {
		launchActivity(MyOrderActivity.class);
	}

	public void openHair() {
		launchActivity(MyHairActivity.class);
	}

	public void openCollections() {
		launchActivity(MyCollectionActivity.class);
	}

	public void openHairRecords() {
		launchActivity(HairRecordActivity.class);
	}

	public void goInfos() {
		launchActivity(MyMessageActivity.class);
	}

	public void openSns() {
		launchActivity(MySnsActivity.class);
	}

	/**
	 * Does nothing without a login bean. The id passed is the account followed directly by the
	 * account type.
	 */
	public void openFocusChat() {
		UserLoginBean loginBean = UserSession.getInstance().getLoginBean();
		if (loginBean != null) {
			IntentNavigator.openMyFocuses(getActivity(), loginBean.account
					+ loginBean.accountType);
		}
	}

	public void openFansChat() {
		UserLoginBean loginBean = UserSession.getInstance().getLoginBean();
		if (loginBean != null) {
			IntentNavigator.openMyFans(getActivity(), loginBean.account
					+ loginBean.accountType);
		}
	}

	/**
	 * Request code 100 always switches to the home tab, whatever the result code.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 100) {
			MainActivity mainActivity = (MainActivity) getActivity();
			mainActivity.selectHomeTab();
		}
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		case R.id.iv_set: {
			openSettings();
			break;
		}
		// The avatar opens the personal center only when a session loads. Otherwise the tap is
		// ignored.
		case R.id.iv_customer_icon: {
			final boolean loadSession = UserSession.getInstance()
					.loadSession(getActivity());
			if (loadSession) {
				UserLoginBean loginBean = UserSession.getInstance()
						.getLoginBean();
				IntentNavigator.openPersonalCenter(getActivity(),
						loginBean.account + loginBean.accountType);
			}
			break;
		}
		case R.id.ll_my_sns: {
			openSns();
			break;
		}
		case R.id.ll_my_fouces: {
			openFocusChat();
			break;
		}
		case R.id.ll_my_fans: {
			openFansChat();
			break;
		}
		// The messages row opens the RongIM conversation list.
		case R.id.view_my_infos: {
			openConversationList();
			break;
		}
		case R.id.view_my_hair_record: {
			openHairRecords();
			break;
		}
		case R.id.view_my_order: {
			openOrders();
			break;
		}
		case R.id.view_my_hair: {
			openHair();
			break;
		}
		case R.id.view_my_collect: {
			openCollections();
			break;
		}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		registerInfoReceiver();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterInfoReceiver();
	}

	// intentionally does not save any state
	@Override
	public void onSaveInstanceState(Bundle outState) {

	}

	/**
	 * If login was requested and there is still no session (for example, the user backed out), the
	 * page returns to the previous tab and clears the flag. If a session now exists, the flag
	 * stays set.
	 */
	@Override
	public void onStart() {
		super.onStart();
		if (loginPending) {
			boolean loadSession = UserSession.getInstance().loadSession(
					getActivity());
			if (!loadSession) {
				final MainActivity mainActivity = (MainActivity) getActivity();
				mainActivity.restoreTab();
				loginPending = false;
			}
		}
		loadUserInfo();
	}

	/**
	 * Pairs with loadUserInfo in onStart, so count updates only reach a started page.
	 */
	@Override
	public void onStop() {
		super.onStop();
		PushCountManager.getInstance().clearListener();
		infoListener = null;
	}

	/**
	 * Reacts to MY_INFO_ACTION only by reloading when a session exists.
	 */
	public class MyInfoReciver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			refreshIfLoggedIn();
		}
	}

}
