/*
 * Shows one kind of the user's collections, chosen by the "type" intent extra: "0" for shops, "1"
 * for barbers, and any other value for daily picks. loadData reads the type, builds the matching
 * adapter and listeners, then either fetches the first page or asks for login first. Each fetch
 * posts to the collection list endpoint, and a per-type callback appends the results to the shared
 * lists. Scrolling to the end fetches more, swiping a row cancels that collection, and for barbers
 * the favorite control sets or clears the default barber stored with the login data.
 */
package com.dorvenia.app.mei.activity.my.collect;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.flyco.dialog.widget.MaterialDialog;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorvenia.app.mei.R;
import com.dorvenia.app.mei.activity.base.BaseActivity;
import com.dorvenia.app.mei.activity.book.BarberDetailActivity;
import com.dorvenia.app.mei.activity.book.BussinessInfoActivity;
import com.dorvenia.app.mei.adapter.my.CollectBarberAdapter;
import com.dorvenia.app.mei.adapter.my.CollectDairyAdapter;
import com.dorvenia.app.mei.adapter.my.CollectShopAdapter;
import com.dorvenia.app.mei.entity.CollectionsBarberBean;
import com.dorvenia.app.mei.entity.CollectionsDairyBean;
import com.dorvenia.app.mei.entity.CollectionsShopBean;
import com.dorvenia.app.mei.entity.DefaultBarber;
import com.dorvenia.app.mei.entity.RongUserInfoBean;
import com.dorvenia.app.mei.entity.UserLoginBean;
import com.dorvenia.app.mei.follow.UserSession;
import com.dorvenia.app.mei.image.ApiUrls;
import com.dorvenia.app.mei.net.RequestParams;
import com.dorvenia.app.mei.net.callback.BaseHttpCallback;
import com.dorvenia.app.mei.net.request.HttpRequest;
import com.dorvenia.app.mei.storage.SharedPrefsManager;
import com.dorvenia.app.mei.util.IntentNavigator;
import com.dorvenia.app.mei.util.LoginPrefs;
import com.dorvenia.app.mei.util.cache.RongUserInfoCache;
import com.dorvenia.app.mei.view.WaitDialogUtil;
import com.dorvenia.app.mei.widget.StatusViewHelper;
import com.dorvenia.app.mei.widget.swipemenulistview.SwipeMenuCreator;
import com.dorvenia.app.mei.widget.swipemenulistview.SwipeMenuListView;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 我的收藏详情Activity（门店、发型师、每日精选）
 */
public class MyCollectionDetailActivity extends BaseActivity {

	@ViewInject(R.id.btn_back)
	private Button btnBack;

	@ViewInject(R.id.tv_title)
	private TextView tvTitle;

	/**
	 * Package-private so the list callbacks can make it visible again after showLoadError hides
	 * it.
	 */
	@ViewInject(R.id.swipe_listview)
	SwipeMenuListView listView;

	@ViewInject(R.id.root_view)
	private FrameLayout rootView;

	/**
	 * Intent extra key, written by launch and read in loadData.
	 */
	public static final String EXTRA_TYPE = "type";

	/**
	 * Sent as the "index" parameter. ScrollLoadListener sets it to the current list size, so it
	 * counts items already loaded rather than pages: 20 loaded barbers give index 20.
	 * RetryClickListener resets it to 0.
	 */
	int pageIndex = 0;
	/**
	 * Barber id of the stored default barber. The adapter highlights it, and toggleBarberFavorite
	 * compares against it to choose add or remove.
	 */
	String favoriteBarberId;

	/**
	 * initViews creates only the adapter that matches type, and the other two stay null. Code that
	 * reaches an adapter first branches on type or checks for null.
	 */
	CollectShopAdapter shopAdapter;
	CollectBarberAdapter barberAdapter;
	CollectDairyAdapter dairyAdapter;

	/**
	 * Lists shared with the adapters and the callbacks. Pages are appended to them, and a
	 * cancelled row is removed by position.
	 */
	List<CollectionsShopBean> shopList = new ArrayList<CollectionsShopBean>();
	List<CollectionsBarberBean> barberList = new ArrayList<CollectionsBarberBean>();
	List<CollectionsDairyBean> dairyList = new ArrayList<CollectionsDairyBean>();

	/**
	 * Loaded only in the barber branch of fetchCollections. clearDefaultBarber does nothing
	 * while it is null, and saveDefaultBarber needs it to be non-null.
	 */
	private UserLoginBean userLogin;

	/**
	 * 门店
	 */
	private static final String TYPE_SHOP = "0";
	/**
	 * 发型师
	 */
	private static final String TYPE_BARBER = "1";
	/**
	 * 每日精选
	 */
	private static final String TYPE_DAIRY = "2";

	// 标记类型：0门店， 发型师 type=1，2.每日精选
	String type;

	/**
	 * Overlay on rootView for the loading, no-data and failure states. It is created in initViews.
	 */
	StatusViewHelper statusView;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_my_collect_detail;
	}

	/**
	 * initViews must run before setListeners, because setListeners only attaches the favorite
	 * listener once barberAdapter exists for type "1".
	 */
	@Override
	protected void loadData() {
		type = getIntent().getStringExtra(EXTRA_TYPE);
		initViews();
		setListeners();
		// Without a login no fetch starts here. onLoginStateChanged fetches once login succeeds,
		// and onLoginRequired finishes the screen.
		if (!MyCollectionDetailActivity.this.loggedIn) {
			UserSession.getInstance().requireLogin(this);
		} else {
			fetchCollections();
		}
	}

	/**
	 * The hardware back key follows the same steps as BackClickListener.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (TYPE_BARBER.equals(type)) {
				if (barberList.size() == 0) {
					clearDefaultBarber();
				}
				MyCollectionDetailActivity.this.setResult(1001);
			}
			finish();
		}
		return false;
	}

	@Override
	public void onLoginStateChanged(boolean loggedIn) {
		super.onLoginStateChanged(loggedIn);
		if (loggedIn) {
			fetchCollections();
		}
	}

	@Override
	public void onLoginRequired() {
		super.onLoginRequired();
		finish();
	}

	/**
	 * Any type other than "0" or "1", including a missing extra, falls into the daily-picks
	 * branch.
	 */
	private void initViews() {
		btnBack.setText("返回");
		if (TYPE_SHOP.equals(type)) {
			tvTitle.setText("门店");
			shopAdapter = new CollectShopAdapter(this, shopList);
			listView.setAdapter(shopAdapter);
		} else if (TYPE_BARBER.equals(type)) {
			tvTitle.setText("发型师");
			barberAdapter = new CollectBarberAdapter(this, barberList);
			listView.setAdapter(barberAdapter);
		} else {
			tvTitle.setText("每日精选");
			dairyAdapter = new CollectDairyAdapter(this, dairyList);
			listView.setAdapter(dairyAdapter);
		}
		btnBack.setOnClickListener(new BackClickListener(this));
		// statusView must exist before any fetch, because the callbacks' onRequestStart and
		// onRequestFinish use it.
		statusView = new StatusViewHelper(rootView);
		initMenu();
	}

	private void setListeners() {
		if (barberAdapter != null) {
			barberAdapter.setListener(new FavoriteClickListener(this));
		}
		listView.setOnScrollListener(new ScrollLoadListener(this));
	}

	/**
	 * Shop and daily-pick rows are cancelled at once. Only barbers ask for confirmation, and the
	 * dialog's confirm button then reaches cancelCollect through ConfirmCancelListener.
	 */
	final void confirmCancel(final int postion) {
		if (TYPE_SHOP.equals(type)) {
			CollectionsShopBean item = shopAdapter.getItem(postion);
			if (item != null) {
				cancelCollect(postion, item.shopId);
			}
		} else if (TYPE_BARBER.equals(type)) {
			final MaterialDialog diaReminder = new MaterialDialog(this);
			diaReminder.setTitle("删除提醒");
			diaReminder.content("您确定取消收藏该发型师？");
			diaReminder.btnText("确定", "取消");
			diaReminder.setOnBtnClickL(new ConfirmCancelListener(this, diaReminder, postion), null);
			diaReminder.show();
		} else {
			CollectionsDairyBean dairyBean = (CollectionsDairyBean) dairyAdapter.getItem(postion);
			cancelCollect(postion, dairyBean.newsId);
		}
	}

	/**
	 * Every callback's onCodeError calls this. Any code other than 1400 does nothing here.
	 */
	final void handleErrorCode(int errCode) {
		// 登录失效时清除登录信息并重新登录
		if (errCode == 1400) {
			LoginPrefs.getInstance(getBaseContext()).clear(getBaseContext());
			UserSession.getInstance().requireLogin(this);
		}
	}

	/**
	 * position is the row captured when the cancel request was sent. The list is changed first,
	 * then handed back to the adapter so it redraws.
	 */
	final void removeItem(int position) {
		if (TYPE_SHOP.equals(type)) {
			shopList.remove(position);
			shopAdapter.setItems(shopList);
		} else if (TYPE_BARBER.equals(type)) {
			barberList.remove(position);
			barberAdapter.setItems(barberList);
		} else {
			dairyList.remove(position);
			dairyAdapter.setItems(dairyList);
		}
	}

	/**
	 * Removes the default barber from the stored login object and saves it. It runs on back when
	 * no barbers remain, and after a successful remove in UpdateDefaultBarberCallback.
	 */
	final void clearDefaultBarber() {
		if (userLogin == null) {
			return;
		}
		userLogin.defaultBarber = null;
		SharedPrefsManager.getInstance().saveObject(userLogin);
	}

	private void initMenu() {
		// 禁止越界滚动效果
		listView.setOverScrollMode(View.OVER_SCROLL_NEVER);

		SwipeMenuCreator creator = new MenuCreator(this);
		listView.setMenuCreator(creator);

		// 设置每个item右边列表中含有的按钮的click事件
		listView.setOnMenuItemClickListener(new SwipeMenuItemClickListener(this));

		// Row taps open the detail page for the same position that the swipe menu uses.
		listView.setOnItemClickListener(new ItemClickListener(this));
	}

	/**
	 * For barbers and daily picks the item is used without a null check, while a null shop item is
	 * skipped.
	 */
	final void openDetail(int pos) {
		if (TYPE_SHOP.equals(type)) {
			CollectionsShopBean item = shopAdapter.getItem(pos);
			if (item != null) {
				Intent intent = new Intent(this, BussinessInfoActivity.class);
				intent.putExtra("shopId", item.shopId);
				intent.putExtra("orderNum", item.orderNum);
				startActivity(intent);
			}
		} else if (TYPE_BARBER.equals(type)) {
			CollectionsBarberBean item = barberAdapter.getItem(pos);

			Intent intent = new Intent(this, BarberDetailActivity.class);
			intent.putExtra("hairstylist_id", item.barberId);
			startActivity(intent);
		} else {
			CollectionsDairyBean bean = (CollectionsDairyBean) dairyAdapter.getItem(pos);
			IntentNavigator.openDairyDetail(this, bean.newsId);
		}
	}

	/**
	 * Sends one request for the current type using pageIndex. The barber branch reloads the login
	 * object on every call. If the stored default barber is null, favoriteBarberId keeps whatever
	 * value it already had.
	 */
	final void fetchCollections() {
		if (TYPE_SHOP.equals(type)) {
			loadShops();
		} else if (TYPE_BARBER.equals(type)) {
			userLogin = SharedPrefsManager.getInstance().getObject(UserLoginBean.class);
			if (userLogin != null) {
				if (userLogin.defaultBarber != null) {
					favoriteBarberId = userLogin.defaultBarber.barberId;
				}
			}
			loadBarbers();
		} else {
			loadDairies();
		}
	}

	// type=“0”表示查询门店，type=“1”表示查询发型师
	private void loadShops() {
		String sessionId = LoginPrefs.getInstance(this).getSessionId();
		Map<String, String> params = RequestParams.create();
		params.put("type", "0");
		// pageIndex is sent as a decimal string, for example "0" on the first load. The barber and
		// daily-pick loads below use the same endpoint and "sessionid" header.
		params.put("index", pageIndex + "");
		new HttpRequest.RequestBuilder().url(ApiUrls.COLLECTION_LIST_URL).params(params)
				.header("sessionid", sessionId).execute(new ShopListCallback(this));

	}

	// type=“0”表示查询门店，type=“1”表示查询发型师
	private void loadBarbers() {
		String sessionId = LoginPrefs.getInstance(this).getSessionId();
		Map<String, String> params = RequestParams.create();
		params.put("type", "1");
		params.put("index", pageIndex + "");
		new HttpRequest.RequestBuilder().url(ApiUrls.COLLECTION_LIST_URL).params(params)
				.header("sessionid", sessionId).execute(new BarberListCallback(this));
	}

	private void loadDairies() {
		String sessionId = LoginPrefs.getInstance(this).getSessionId();
		Map<String, String> params = RequestParams.create();
		// "2" selects daily picks.
		params.put("type", "2");
		params.put("index", pageIndex + "");
		new HttpRequest.RequestBuilder().url(ApiUrls.COLLECTION_LIST_URL).params(params)
				.header("sessionid", sessionId).execute(new DairyListCallback(this));
	}

	/**
	 * Hides the list. Each list callback makes it visible again when data arrives.
	 */
	final void showLoadError() {
		listView.setVisibility(View.GONE);
		statusView.stopLoading();
		// Clicking the failure view clears the current type's list and fetches again from index 0.
		statusView.showFail("加载失败，请点击之后重试！", new RetryClickListener(this));
	}

	/**
	 * Sends add "1" to make the tapped barber the default when none is set or a different one is.
	 * It sends add "0" when the tapped barber already is the default. With favoriteBarberId "A",
	 * tapping "A" sends "0" and tapping "B" sends "1".
	 */
	final void toggleBarberFavorite(int pos) {
		final CollectionsBarberBean item = barberAdapter.getItem(pos);
		String barberId = item.barberId;
		// This local shadows the activity's type field. It holds the add flag, not the collection
		// kind.
		String type;
		if (favoriteBarberId == null || !favoriteBarberId.equals(barberId)) {
			type = "1";
		} else {
			type = "0";
		}

		String sessionId = LoginPrefs.getInstance(this).getSessionId();
		Map<String, String> params = RequestParams.create();
		params.put("barberId", barberId);
		params.put("add", type);
		// The callback receives the same flag and item so it can update the adapter and the stored
		// login afterward.
		new HttpRequest.RequestBuilder().url(ApiUrls.UPDATE_DEFAULT_BARBER_URL).params(params)
				.header("sessionid", sessionId)
				.execute(new UpdateDefaultBarberCallback(this, type, item));
	}

	/**
	 * Sends the activity's type with one id, which is the shopId, barberId or newsId depending on
	 * the caller. The row is removed only in DeleteResponseCallback.onResponse, so the list stays
	 * unchanged if the request fails.
	 */
	void cancelCollect(int postion, String collectId) {
		final int position = postion;
		String sessionId = LoginPrefs.getInstance(this).getSessionId();

		Map<String, String> params = RequestParams.create();
		params.put("type", type);
		params.put("collectIds", collectId);
		new HttpRequest.RequestBuilder().url(ApiUrls.CANCEL_COLLECTION_URL).params(params)
				.header("sessionid", sessionId).execute(new DeleteResponseCallback(this, position));

	}

	/**
	 * Copies the barber's fields into the stored default barber, reusing the existing object when
	 * one is set, then saves the login object. It also caches the barber's chat user info under
	 * customerId.
	 */
	void saveDefaultBarber(CollectionsBarberBean item) {
		DefaultBarber result;
		if (userLogin.defaultBarber != null) {
			result = userLogin.defaultBarber;
			result.starScore = item.starScore;
			result.position = item.position;
			result.customerId = item.customerId;
			result.address = item.address;
			result.shopName = item.shopName;
			result.shopId = item.shopId;
			result.headImage = item.headImage;
			result.name = item.name;
			result.barberId = item.barberId;
		} else {
			result = new DefaultBarber();
			result.starScore = item.starScore;
			result.position = item.position;
			result.customerId = item.customerId;
			result.address = item.address;
			result.shopName = item.shopName;
			result.shopId = item.shopId;
			result.headImage = item.headImage;
			result.name = item.name;
			result.barberId = item.barberId;
		}
		userLogin.defaultBarber = result;
		SharedPrefsManager.getInstance().saveObject(userLogin);
		// The cache entry holds customerId, name, and the image URL built from headImage.
		RongUserInfoBean userInfo = new RongUserInfoBean(item.customerId, item.name, ApiUrls.getImageUrl(item.headImage));
		RongUserInfoCache.getInstance().put(item.customerId, userInfo);
	}

	/**
	 * Starts this screen for other activities. type "0" shows shops, "1" shows barbers, and
	 * anything else shows daily picks, as read back in loadData.
	 */
	public static void launch(String type, Activity context) {
		Intent intent = new Intent(
				context,
				MyCollectionDetailActivity.class);
		intent.putExtra(EXTRA_TYPE, type);
		context.startActivity(intent);
	}

	/**
	 * Base for request callbacks that cover the screen with a wait dialog. As an inner class, each
	 * instance is tied to this activity.
	 */
	public abstract class LoadingCallback<T> extends BaseHttpCallback<T> {

		/**
		 * Created on the first onRequestStart, then shown again on later starts of the same
		 * callback instance.
		 */
		Dialog loadingDialog = null;

		@Override
		public void onRequestStart(Request request) {
			super.onRequestStart(request);
			if (loadingDialog == null) {
				loadingDialog = WaitDialogUtil
						.showWaitDialog(MyCollectionDetailActivity.this, "请稍后...",
								new LoadingDialogListener(this), false, null);
			} else {
				loadingDialog.show();
			}
		}

		@Override
		public void onRequestFinish() {
			super.onRequestFinish();
			// Relies on onRequestStart having run first and created the dialog.
			loadingDialog.dismiss();
		}
	}

	/**
	 * Base for the list-loading callbacks. It shows a toast on a request error and runs the status
	 * view's loading state around each request.
	 */
	public abstract class NetworkCallback<T> extends BaseHttpCallback<T> {
		@Override
		public void onRequestError() {
			super.onRequestError();
			showToast("当前无网络，请检查网络连接！");
		}

		@Override
		public void onRequestStart(Request request) {
			super.onRequestStart(request);
			if (dairyList.size() == 0) {
				statusView.showLoadingDefault();
			}
		}

		@Override
		public void onRequestFinish() {
			super.onRequestFinish();
			// stopLoading runs whenever the request finishes.
			statusView.stopLoading();
		}

	}
}
