/*
 * Shows one order and the action allowed on it. The order arrives as a serialized extra or is
 * fetched by id, and either way applyOrderStatus lays out the page from it. The status fields it
 * copies later decide what a tap on the bottom button does. A successful cancel, or a comment page
 * that reports 1, ends this page with result 1, and the details panel slides in from above when
 * the window gains focus.
 */
package com.dorvenia.app.mei.activity.my.order;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.flyco.dialog.widget.MaterialDialog;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorvenia.app.mei.R;
import com.dorvenia.app.mei.activity.base.BaseActivity;
import com.dorvenia.app.mei.activity.my.set.FeedbackActivity;
import com.dorvenia.app.mei.entity.MyOrderBean;
import com.dorvenia.app.mei.entity.RongUserInfoBean;
import com.dorvenia.app.mei.follow.UserSession;
import com.dorvenia.app.mei.image.ApiUrls;
import com.dorvenia.app.mei.net.RequestParams;
import com.dorvenia.app.mei.net.callback.BaseHttpCallback;
import com.dorvenia.app.mei.net.request.HttpRequest;
import com.dorvenia.app.mei.util.ImageOptions;
import com.dorvenia.app.mei.util.LogUtil;
import com.dorvenia.app.mei.util.LoginPrefs;
import com.dorvenia.app.mei.util.RatingStarUtil;
import com.dorvenia.app.mei.util.cache.RongUserInfoCache;
import com.dorvenia.app.mei.view.WaitDialogUtil;
import com.dorvenia.app.mei.widget.StatusViewHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.Request;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.List;
import java.util.Map;

public class OrderDetailActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Created in initViews; it drives the loading, stopped and no-data states used while an order
	 * is fetched by id.
	 */
	StatusViewHelper loadingView;

	@ViewInject(R.id.btn_back)
	private Button backButton;
	@ViewInject(R.id.tv_title)
	private TextView titleText;

	@ViewInject(R.id.tv_title_go)
	private TextView privateMessageText;
	@ViewInject(R.id.ll_cancle)
	private LinearLayout cancelLayout;
	@ViewInject(R.id.ll_bottom)
	private LinearLayout bottomLayout;
	@ViewInject(R.id.tv_comit)
	private TextView commitText;
	@ViewInject(R.id.iv_1)
	private ImageView star1Icon;
	@ViewInject(R.id.iv_2)
	private ImageView star2Icon;

	@ViewInject(R.id.iv_3)
	private ImageView star3Icon;
	@ViewInject(R.id.iv_4)
	private ImageView star4Icon;
	@ViewInject(R.id.iv_5)
	private ImageView star5Icon;
	@ViewInject(R.id.civ_icon)
	private ImageView barberIcon;
	@ViewInject(R.id.tv_name)
	private TextView barberNameText;
	@ViewInject(R.id.tv_position)
	private TextView barberPositionText;
	@ViewInject(R.id.tv_service_item)
	private TextView serviceItemText;
	@ViewInject(R.id.tv_service_time)
	private TextView serviceTimeText;
	@ViewInject(R.id.tv_remarks)
	private TextView remarksText;
	@ViewInject(R.id.tv_shop_name)
	private TextView shopNameText;
	@ViewInject(R.id.tv_shop_address)
	private TextView shopAddressText;
	@ViewInject(R.id.tv_user_name)
	private TextView userNameText;
	@ViewInject(R.id.tv_user_phone)
	private TextView userPhoneText;
	@ViewInject(R.id.tv_shop_cancle_info)
	private TextView shopCancelInfoText;
	@ViewInject(R.id.ll_complaint)
	private LinearLayout complaintLayout;
	/**
	 * Current order: set from the intent or by OrderDetailLoadCallback, and null until one
	 * arrives, which startChat checks.
	 */
	MyOrderBean order;
	@ViewInject(R.id.viewPanel)
	ViewSwitcher panelSwitcher;
	private static final Interpolator DECELERATE_INTERPOLATOR = new DecelerateInterpolator();

	/**
	 * Set only when no order bean was passed, and sent as orderId in the detail request.
	 */
	private String orderId;
	/**
	 * Copies of the order's status fields that onClick reads. They stay null until
	 * applyOrderStatus runs, so earlier taps match no branch.
	 */
	private String cancelType;
	private String orderType;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_order_detail;
	}

	/**
	 * The serialized bean is used before the id extra, and with neither one the page closes at
	 * once.
	 */
	private void loadIntentData() {
		order = (MyOrderBean) getIntent().getSerializableExtra("orderBean");
		if (order != null) {
			applyOrderStatus();
		} else {
			orderId = getIntent().getStringExtra("id");
			if (TextUtils.isEmpty(orderId)) {
				finish();
			} else {
				requestOrderDetail();
			}
		}
	}

	private void requestOrderDetail() {
		// The loading flag blocks a second request while one is in flight;
		// OrderDetailLoadCallback.onFinish clears it.
		if (!loading) {
			loadingView.showLoadingDefault();
			loading = true;
			Map<String, String> params = RequestParams.create();
			params.put("orderId", orderId);
			new HttpRequest.RequestBuilder().url(ApiUrls.ORDER_DETAIL).params(params)
					.header("sessionid", UserSession.getInstance().getSessionId())
					.execute(new OrderDetailLoadCallback(this, this));
		}
	}

	private void initViews() {
		backButton.setText("返回");
		titleText.setText("订单详情");
		privateMessageText.setVisibility(View.VISIBLE);
		privateMessageText.setText("私信");
		privateMessageText.setTextColor(getResources().getColor(R.color.black333));

		// The bottom bar and the panel stay hidden until applyOrderStatus shows them, so nothing
		// half-filled appears while loading.
		bottomLayout.setVisibility(View.GONE);
		panelSwitcher.setVisibility(View.GONE);

		backButton.setOnClickListener(this);
		privateMessageText.setOnClickListener(this);
		commitText.setOnClickListener(this);
		complaintLayout.setOnClickListener(this);
		loadingView = new StatusViewHelper(this);

		// Registered before the first layout pass so the switcher can be moved out of place before
		// it is ever drawn.
		panelSwitcher.getViewTreeObserver().addOnPreDrawListener(new SwitcherPreDrawListener(this));
	}

	final void applyOrderStatus() {
		cancelType = order.cancelType;
		orderType = order.orderType;
		// 加入融云缓存
		if (!TextUtils.isEmpty(order.customerId)) {
			// Caches the barber's name and image under the customer id, the same id startChat
			// opens a private conversation with.
			RongUserInfoBean userbean = new RongUserInfoBean(order.customerId, order.barber_name,
					ApiUrls.buildImageUrl(order.barberImage));
			RongUserInfoCache.getInstance().put(order.customerId, userbean);
		}
		bottomLayout.setVisibility(View.VISIBLE);
		panelSwitcher.setVisibility(View.VISIBLE);
		LogUtil.info("wplog", "cancelType:" + cancelType);
		LogUtil.info("wplog", "orderType:" + orderType);
		// Only cancelType 0 keeps the bottom button: orderType 0 offers cancellation, 1 shows a
		// disabled label and 2 offers commenting. cancelType 1 and 2 hide the bar and show the
		// cancelled section, and 2 also shows the shop notice and the complaint entry. Any other
		// value leaves the bar visible with its layout text.
		if ("0".equals(cancelType)) {
			if ("0".equals(orderType)) {
				commitText.setEnabled(true);
				commitText.setText("取消订单");
			} else if ("1".equals(orderType)) {
				commitText.setEnabled(false);
				commitText.setText("已评价");
			} else if ("2".equals(orderType)) {
				commitText.setEnabled(true);
				commitText.setText("点评");
			}

		} else if ("1".equals(cancelType)) {
			privateMessageText.setVisibility(View.GONE);
			bottomLayout.setVisibility(View.GONE);
			cancelLayout.setVisibility(View.VISIBLE);

		} else if ("2".equals(cancelType)) {
			privateMessageText.setVisibility(View.GONE);
			bottomLayout.setVisibility(View.GONE);
			cancelLayout.setVisibility(View.VISIBLE);
			shopCancelInfoText.setVisibility(View.VISIBLE);
			complaintLayout.setVisibility(View.VISIBLE);

		}
		fillOrderDetails();
	}

	private void fillOrderDetails() {
		ImageLoader.getInstance().displayImage(ApiUrls.buildImageUrl(order.barberImage), barberIcon,
				ImageOptions.getDisplayOptions(), null);
		barberNameText.setText(order.barber_name);
		barberPositionText.setText(order.barberPosition);
		RatingStarUtil.setRatingStars(order.barberStar, star1Icon, star2Icon, star3Icon, star4Icon, star5Icon);
		serviceItemText.setText(joinWithSeparator(order.serverName, ","));
		// For example, day D, week W and time T are shown as D(W)T.
		serviceTimeText.setText(new StringBuilder(String.valueOf(order.day)).append("(").append(order.week)
				.append(")").append(order.time).toString());
		// Null or empty remarks show a placeholder text instead of a blank line.
		if (TextUtils.isEmpty(order.content)) {
			remarksText.setText("无");
		} else {
			remarksText.setText(order.content);
		}
		shopNameText.setText(order.shop_name);
		shopAddressText.setText(order.shop_adress);
		userNameText.setText(order.name);
		userPhoneText.setText(order.phone);
	}

	/**
	 * Appends the separator after every item but the last, so [A, B, C] with "," gives "A,B,C". A
	 * null or empty list gives an empty string.
	 */
	public String joinWithSeparator(List<String> strList, String separator) {
		StringBuilder sb = new StringBuilder();
		if (strList != null && strList.size() > 0) {
			for (int i = 0; i < strList.size(); i++) {
				if (i < strList.size() - 1) {
					sb.append(strList.get(i) + separator);
				} else {
					sb.append(strList.get(i));
				}
			}
		}
		String result = sb.toString();
		// Cuts one character when the joined text ends with the separator. That happens only when
		// the last item is empty or itself ends with the separator, for example [A, ""] gives "A,"
		// and then "A".
		if (result.endsWith(separator)) {
			result = result.substring(0, result.length() - 1);
		}
		return result;
	}

	@Override
	protected void loadData() {
		// initViews must run first, because it creates loadingView and hides the panels that
		// loading the order later shows.
		initViews();
		loadIntentData();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.tv_title_go:
			startChat();
			break;
		case R.id.tv_comit:
			// Mirrors applyOrderStatus: only cancelType 0 reacts. orderType 0 asks for
			// confirmation, 2 opens the comment page, and the disabled orderType 1 falls through.
			if ("0".equals(cancelType)) {
				if ("0".equals(orderType)) {
					MaterialDialog dialog = new MaterialDialog(this);
					dialog.setTitle("删除提醒");
					dialog.content("您确定取消该订单？");
					dialog.btnText("确定", "取消");
					// Only the first button gets a handler, which dismisses the dialog and sends
					// the cancel request.
					dialog.setOnBtnClickL(new CancelOrderClickListener(this, dialog), null);
					dialog.show();
				} else if ("2".equals(orderType)) {
					openCommentPage();
				}
			}
			break;
		case R.id.ll_complaint:
			openFeedback();
			break;
		}
	}

	private void startChat() {
		// Needs a loaded order with a customer id; without one the tap does nothing.
		if (order != null && !TextUtils.isEmpty(order.customerId)) {
			RongIM.getInstance().startConversation(this, Conversation.ConversationType.PRIVATE, order.customerId,
					order.barber_name);
		}
	}

	private void openFeedback() {
		this.startActivity(new Intent(this, FeedbackActivity.class));
	}

	/**
	 * Sends the order key with the session id from LoginPrefs, and CancelOrderCallback shows the
	 * wait dialog and handles the reply. It is reached only through the confirm button, after
	 * applyOrderStatus has set order.
	 */
	final void cancelOrder() {
		LoginPrefs preferences = LoginPrefs.getInstance(this);
		String sessionId = preferences.getSessionId();
		Map<String, String> params = RequestParams.create();
		params.put("orderKey", order.key);

		new HttpRequest.RequestBuilder().url(ApiUrls.CANCEL_ORDER).params(params).header("sessionid", sessionId)
				.submit(new CancelOrderCallback(this));
	}

	private void openCommentPage() {
		Intent intent = new Intent(this, OrderCommentActivity.class);
		intent.putExtra("shopId", order.shop_id);
		intent.putExtra("barberId", order.barber_id);
		intent.putExtra("barberName", order.barber_name);
		intent.putExtra("orderId", order.id);
		// Request code 1 is matched in onActivityResult, where result 1 from the comment page
		// closes this page as well.
		startActivityForResult(intent, 1);
	}

	/**
	 * Base for this page's request callbacks. Each instance creates its wait dialog on the first
	 * start, shows it again on later starts, dismisses it on finish and shows a toast when there
	 * is no network. Subclasses need an enclosing activity instance.
	 */
	public abstract class LoadingCallback<T> extends BaseHttpCallback<T> {
		Dialog loadingDialog = null;

		@Override
		public void onNoNetwork() {
			super.onNoNetwork();
			showToast("当前无网络，请检查网络连接！");
		}

		@Override
		public void onStart(Request request) {
			super.onStart(request);
			if (loadingDialog == null) {
				loadingDialog = WaitDialogUtil.showWaitDialog(OrderDetailActivity.this, "请稍后...",
						new OrderDetailDialogListener(this), true, null);
			} else {
				loadingDialog.show();
			}
		}

		@Override
		public void onFinish() {
			super.onFinish();
			loadingDialog.dismiss();
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1:
			// Result 1 from the comment page is passed up, so this page's caller also receives 1.
			if (resultCode == 1) {
				setResult(1);
				finish();
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Animates the panel from its pre-draw offset back to 0 over 1000 ms. On later focus gains
		// it is already at 0, so it stays in place.
		if (hasFocus) {
			panelSwitcher.animate().translationY(0).setDuration(1000).setInterpolator(DECELERATE_INTERPOLATOR).start();
		}
	}

}
