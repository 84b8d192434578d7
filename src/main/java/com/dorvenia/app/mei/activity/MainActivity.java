/*
 * Home screen with four bottom tabs over a ViewPager of fragments from HomeTabAdapter. Tab clicks
 * and selectTab move the pager. highlightTab recolors the tab bar, and switchFragment tells the
 * newly shown fragment to load and the previous one to reload. The activity also ties login state
 * to Xinge push registration and message counts, checks for updates through Umeng, calls
 * RongConnector.connectRong on creation, and needs two back presses within two seconds to exit.
 */
package com.dorvenia.app.mei.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvenia.app.mei.R;
import com.dorvenia.app.mei.activity.fragment.BaseFragment;
import com.dorvenia.app.mei.activity.rongcloud.RongConnector;
import com.dorvenia.app.mei.adapter.HomeTabAdapter;
import com.dorvenia.app.mei.entity.UserLoginBean;
import com.dorvenia.app.mei.follow.PushCountManager;
import com.dorvenia.app.mei.follow.SnsCache;
import com.dorvenia.app.mei.follow.UserSession;
import com.dorvenia.app.mei.storage.FirstLoadPrefs;
import com.dorvenia.app.mei.util.UpdateDialogUtil;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UpdateResponse;

import java.io.File;

public class MainActivity extends BaseActivity {

	private LinearLayout mainLayout;

	private LinearLayout tab1Layout;
	private LinearLayout tab2Layout;
	private LinearLayout tab3Layout;
	private LinearLayout tab4Layout;

	private ViewPager viewPager;

	public TextView stateText;

	private ImageView tab1Icon;
	private ImageView tab2Icon;
	private ImageView tab3Icon;
	private ImageView tab4Icon;

	private TextView tab1Text;
	private TextView tab2Text;
	private TextView tab3Text;
	private TextView tab4Text;

	private HomeTabAdapter tabAdapter;
	/**
	 * Last tab among the first three; restoreTab returns to it.
	 */
	private int lastTab = 0;
	/**
	 * Tab whose fragment was last told to load; starts at 0 to match the pager's first page.
	 */
	private int currentTab = 0;

	private Handler handler = new Handler();

	final void highlightTab(int index) {

		// All icons and labels are first reset to unchecked and gray, so only the one matching
		// index ends up red; an index outside 0–3 leaves all gray.
		tab1Icon.setImageResource(R.drawable.icon_main_tab1_unchecked);
		tab2Icon.setImageResource(R.drawable.icon_main_tab2_unchecked);
		tab3Icon.setImageResource(R.drawable.icon_main_tab3_unchecked);
		tab4Icon.setImageResource(R.drawable.icon_main_tab4_unchecked);

		int grayColor = getResources().getColor(
				R.color.gray_main_bottom_textcolor);

		tab1Text.setTextColor(grayColor);
		tab2Text.setTextColor(grayColor);
		tab3Text.setTextColor(grayColor);
		tab4Text.setTextColor(grayColor);

		int redColor = getResources().getColor(
				R.color.red_main_bottom_textcolor);

		switch (index) {
		case 0:
			tab1Icon.setImageResource(R.drawable.icon_main_tab1_checked);
			tab1Text.setTextColor(redColor);
			break;
		case 1:
			tab2Icon.setImageResource(R.drawable.icon_main_tab2_checked);
			tab2Text.setTextColor(redColor);
			break;
		case 2:
			tab3Icon.setImageResource(R.drawable.icon_main_tab3_checked);
			tab3Text.setTextColor(redColor);
			break;
		case 3:
			tab4Icon.setImageResource(R.drawable.icon_main_tab4_checked);
			tab4Text.setTextColor(redColor);
			break;

		}
		switchFragment(index);

		// Tab 3 is never recorded, so restoreTab goes back to the last of tabs 0–2: going from tab
		// 1 to tab 3, restoreTab selects tab 1.
		if (index != 3) {
			this.lastTab = index;
		}
	}
	
	//	注册信鸽推送，账号为account与accountType拼接
	private void registerPush() {
		UserLoginBean bean = UserSession.getInstance().getLoginBean();
		// Push is registered only for a logged-in user with a login bean.
		if (loggedIn && bean != null) {
			XGPushConfig.enableDebug(this, false); // 关闭信鸽的debug日志
			Context context = getApplicationContext();
			XGPushManager.clearLocalNotifications(context);
			XGPushManager.registerPush(
					context,
					String.valueOf(bean.account) + bean.accountType,
					new PushOperateCallback(this));
		}
	}

	/**
	 * 切换碎片
	 * @param index
	 */
	private void switchFragment(int index) {
		// Selecting the current tab again does nothing. On a change the new fragment is asked to
		// load before the old one gets onReload, and currentTab moves only after both calls.
		if (currentTab != index) {
			//	选中后向Fragment请求数据
			((BaseFragment) tabAdapter.getItem((index))).onLoadData();
			//	隐藏前向Fragment发出通知
			((BaseFragment) tabAdapter.getItem((currentTab))).onReload();
			currentTab = index;
		}

	}

	/**
	 * 初始化控件及其点击事件，viewPager事件监听
	 */
	private void initViews() {
		mainLayout = (LinearLayout) findViewById(R.id.ll_main);

		tab1Layout = (LinearLayout) findViewById(R.id.ll_tab1);
		tab2Layout = (LinearLayout) findViewById(R.id.ll_tab2);
		tab3Layout = (LinearLayout) findViewById(R.id.ll_tab3);
		tab4Layout = (LinearLayout) findViewById(R.id.ll_tab4);

		viewPager = (ViewPager) findViewById(R.id.vp_main);

		tab1Icon = (ImageView) findViewById(R.id.iv_tab1);
		tab2Icon = (ImageView) findViewById(R.id.iv_tab2);
		tab3Icon = (ImageView) findViewById(R.id.iv_tab3);
		tab4Icon = (ImageView) findViewById(R.id.iv_tab4);

		tab1Text = (TextView) findViewById(R.id.tv_tab1);
		tab2Text = (TextView) findViewById(R.id.tv_tab2);
		tab3Text = (TextView) findViewById(R.id.tv_tab3);
		tab4Text = (TextView) findViewById(R.id.tv_tab4);
		
		stateText = (TextView) findViewById(R.id.tv_state);

		tab1Layout.setOnClickListener(this);
		tab2Layout.setOnClickListener(this);
		tab3Layout.setOnClickListener(this);
		tab4Layout.setOnClickListener(this);

		tabAdapter = new HomeTabAdapter(getSupportFragmentManager());
		viewPager.setAdapter(tabAdapter);
		// Keeps up to four pages on each side of the current one alive, so with four tabs none is
		// torn down when switching.
		int offScreenLimit = 4;
		viewPager.setOffscreenPageLimit(offScreenLimit); // 设置缓存页面数
		viewPager.addOnPageChangeListener(new TabPageChangeListener(this));
		// Selects the first tab through the same path as a tap on it.
		onClick(tab1Layout);
	}

	@Override
	public void onLoginRequired() {
		super.onLoginRequired();
	}

	@Override
	public void onLoginStateChanged(boolean isLogged) {
		super.onLoginStateChanged(isLogged);

		this.tabAdapter.setFragmentsVisible(isLogged);

		if (isLogged) {
			registerPush();
			PushCountManager.getInstance().fetchMessageCounts(this);
		} else {
			Context context = getApplicationContext();
			// On logout the device is registered under "*" and then unregistered.
			XGPushManager.registerPush(context, "*");
			XGPushManager.unregisterPush(context);
		}
	}

	public void selectHomeTab() {
		//	默认选择首页
		viewPager.setCurrentItem(0, false);
	}
	
	public void selectTab(int i) {
		// Indices outside 0–3 are ignored.
		if (i >= 0 && i <= 3) {
			viewPager.setCurrentItem(i, false);
		}
	}

	public void restoreTab() {
		selectTab(lastTab);
	}

	boolean exitPending = false;

	@Override
	public void onBackPressed() {	//	按两次退出
		// The first press only arms the exit and posts MainResetTask for 2000 ms later; a second
		// press before then cancels it and runs the normal back action.
		if (!exitPending) {
			exitPending = true;
			showToast("再按一次退出");
			handler.postDelayed(new MainResetTask(this), 2000);
		} else {
			handler.removeCallbacksAndMessages(null); // 取消待执行的重置
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.ll_tab1:
			selectTab(0);
			break;
		case R.id.ll_tab2:
			selectTab(1);
			break;
		case R.id.ll_tab3:
			selectTab(2);
			break;
		case R.id.ll_tab4:
			selectTab(3);
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.layout_main);

		// Reaching the home screen ends first-run mode, so SplashActivity opens the unlock screen
		// next time instead of the guide.
		FirstLoadPrefs.setFirstLoad(this, false); // 标记已不是首次启动
		this.initViews();

		// Push and message counts here use loggedIn as loaded in BaseActivity.onCreate; later
		// changes arrive through onLoginStateChanged.
		registerPush();
		RongConnector.connectRong();

		/**
		 * 版本更新监听
		 */
		UmengUpdateAgent.setUpdateAutoPopup(false);
		// Auto popup is off; update results go to UmengUpdateResponseListener instead.
		UmengUpdateAgent.setUpdateListener(new UmengUpdateResponseListener(this));
		UmengUpdateAgent.update(this);

		// 已登录时获取消息数
		if (loggedIn) {
			PushCountManager.getInstance().fetchMessageCounts(this);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Cached social data is dropped along with the home screen.
		SnsCache.getInstance().clear();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	/**
	 * Skipping super means nothing, fragment state included, goes into the saved bundle, so a
	 * recreated activity does not get its fragments back from saved state.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// 不保存状态
	}

	/**
	 * 检测到有新版本后显示更新对话框
	 * @param info
	 */
	void showUpdateDialog(final UpdateResponse info) {
		// Versions the user chose to ignore are skipped; a non-null downloaded file tells the
		// dialog the update is already on the device.
		if (UmengUpdateAgent.isIgnore(this, info) == false) { //	不是被忽略的信息
			File file = UmengUpdateAgent.downloadedFile(this, info);
			UpdateDialogUtil.createUpdateDialog(info,
					file != null, file, this).show();
		}
	}

}
