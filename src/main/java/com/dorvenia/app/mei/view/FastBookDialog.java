/*
 * Bottom sheet for quick booking with one barber: it shows the barber's photo, name and position,
 * a grid of services, and two wheels for date and time, then books through two requests. Picking a
 * date calls loadTimes, whose TimeFetchCallback feeds onTimesLoaded to refill the time wheel. The
 * send button runs submitOrder, whose OrderCreateCallback passes the returned key to submitBook,
 * and BookCommitCallback closes the sheet on success. Listener and callback classes in the same
 * package reach back through package-private fields such as selectedDate, selectedTime, the loop
 * views, serviceAdapter, gson and hostContext.
 */
package com.dorvenia.app.mei.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.flyco.animation.BaseAnimatorSet;
import com.flyco.bannersamples.utils.ViewFindUtils;
import com.flyco.dialog.widget.base.BottomBaseDialog;
import com.google.gson.Gson;
import com.dorvenia.app.mei.R;
import com.dorvenia.app.mei.adapter.home.TimeSlotAdapter;
import com.dorvenia.app.mei.entity.ServiceTimeBean;
import com.dorvenia.app.mei.entity.UserLoginBean;
import com.dorvenia.app.mei.image.ApiUrls;
import com.dorvenia.app.mei.net.RequestParams;
import com.dorvenia.app.mei.net.callback.BaseHttpCallback;
import com.dorvenia.app.mei.net.request.HttpRequest;
import com.dorvenia.app.mei.storage.SharedPrefsManager;
import com.dorvenia.app.mei.util.DateUtil;
import com.dorvenia.app.mei.util.ImageOptions;
import com.dorvenia.app.mei.view.loopview.LoopView;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FastBookDialog extends BottomBaseDialog<FastBookDialog> implements View.OnClickListener {

	/**
	 * 窗口显示动画
	 */
	private BaseAnimatorSet windowInAs = null;
	/**
	 * 窗口隐藏动画
	 */
	private BaseAnimatorSet windowOutAs = null;

	/**
	 * 内容布局
	 */
	private LinearLayout contentLayout;

	/**
	 * 透明窗口
	 */
	private View transView;

	/**
	 * 空白窗口
	 */
	private View blankView;

	/**
	 * 服务项目列表
	 */
	private GridView serviceGrid;

	/**
	 * 美发师头像
	 */
	private ImageView avatarView;

	/**
	 * 选择时间布局
	 */
	private RelativeLayout dateLayout, timeLayout;

	/**
	 * 发送预约按钮
	 */
	private TextView sendBookButton;

	/**
	 * 美发师姓名， 职位
	 */
	private TextView nameText, positionText;

	/**
	 * 选择时间的下拉视图
	 */
	LoopView dateLoopView, timeLoopView;

	/**
	 * 服务项目的目录
	 */
	private List<String> serviceNames = new ArrayList<String>();

	/**
	 * Time slots from the constructor; they fill the time wheel until a date is picked. They must
	 * not be null, because buildTimeItems calls size() on them.
	 */
	private List<ServiceTimeBean> serviceTimes = new ArrayList<ServiceTimeBean>();

	/**
	 * Used for the adapter, the wheels, toasts, the wait dialog and the success dialog opened by
	 * BookCommitCallback.
	 */
	Context hostContext;
	/**
	 * shopId and barberId go into the order and time queries; sessionId is sent as the sessionid
	 * header on all three requests.
	 */
	private String shopId, barberId, sessionId;

	/**
	 * 服务项目适配器
	 */
	TimeSlotAdapter serviceAdapter;

	/**
	 * 选择后的日期
	 */
	String selectedDate;

	/**
	 * 选择后的具体时间
	 */
	String selectedTime;

	private String barberPhoto;
	private String barberName;
	private String barberPosition;

	/**
	 * Shared with TimeFetchCallback, which uses it to turn the times array into ServiceTimeBean
	 * objects.
	 */
	Gson gson;

	/**
	 * Both constructors store the same booking data; this one also passes animateView to the base
	 * dialog, while the other omits it.
	 */
	public FastBookDialog(Context context, View animateView, String barberPhoto, String barberName,
			String barberPosition, List<String> list, List<ServiceTimeBean> timeBeans, String shopId, String barberId,
			String sessionId) {
		super(context, animateView);

		hostContext = context;

		gson = new Gson();

		this.barberPhoto = barberPhoto;
		this.barberName = barberName;
		this.barberPosition = barberPosition;
		this.serviceNames = list;
		this.serviceTimes = timeBeans;
		this.shopId = shopId;
		this.barberId = barberId;
		this.sessionId = sessionId;

	}

	public FastBookDialog(Context context, String barberPhoto, String barberName, String barberPosition,
			List<String> list, List<ServiceTimeBean> timeBeans, String shopId, String barberId, String sessionId) {
		super(context);

		hostContext = context;

		gson = new Gson();

		this.barberPhoto = barberPhoto;
		this.barberName = barberName;
		this.barberPosition = barberPosition;
		this.serviceNames = list;
		this.serviceTimes = timeBeans;
		this.shopId = shopId;
		this.barberId = barberId;
		this.sessionId = sessionId;

	}

	/**
	 * Builds seven date entries starting today. Each label is MM月dd日 plus two spaces, then 今天, 明天
	 * or 后天 for offsets 0 to 2, or the weekday name for offsets 3 to 6. The code equals the
	 * offset, and the yyyyMMdd value is what DateSelectListener and submitOrder send.
	 */
	private List<Map<String, Object>> buildDateItems() {
		List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();

		Date today = DateUtil.getTodayDate();

		for (int i = 0; i < 7; i++) {
			Date selectedDay = DateUtil.addDays(today, i);
			String name = DateUtil.formatDate(selectedDay, "MM月dd日");
			String showName = null;
			if (i == 0) {
				showName = "今天";
			} else if (i == 1) {
				showName = "明天";
			} else if (i == 2) {
				showName = "后天";
			} else {
				String week = DateUtil.getWeekdayName(selectedDay);
				showName = week;
			}
			showName = name + "  " + showName;
			String value = DateUtil.formatDate(selectedDay, "yyyyMMdd");

			Map<String, Object> item = new HashMap<String, Object>();
			item.put("name", showName);
			item.put("code", i);
			item.put("value", value);
			items.add(item);
		}

		return items;
	}

	/**
	 * Keeps only beans whose type is "1" and labels each by its value. The code is the index in
	 * the source list, so types 0, 1, 1 give two items with codes 1 and 2.
	 */
	private List<Map<String, Object>> buildTimeItems(List<ServiceTimeBean> list) {
		List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();

		for (int i = 0; i < list.size(); i++) {
			ServiceTimeBean bean = list.get(i);

			if ("1".equals(bean.type)) {
				Map<String, Object> item = new HashMap<String, Object>();
				item.put("name", bean.value);
				item.put("code", i);
				items.add(item);
			}
		}

		/* 没有可选时间时显示占位项 */
		if (items.size() == 0) {
			// The placeholder keeps the wheel non-empty so getItem(0) still returns an item;
			// submitOrder refuses to send while this label is the selected time.
			Map<String, Object> item = new HashMap<String, Object>();
			item.put("name", "暂无可选");
			item.put("code", 0);
			items.add(item);
		}

		return items;
	}

	/**
	 * Both wheels are created before they are added, filled and given listeners; bindLoopListeners
	 * needs both fields set.
	 */
	private void initLoopViews() {
		dateLoopView = new LoopView(hostContext);
		timeLoopView = new LoopView(hostContext);

		// Both calls pass hide as true, so neither wheel loops.
		addLoopView(dateLoopView, dateLayout, true);
		addLoopView(timeLoopView, timeLayout, true);

		setupLoopData(dateLoopView, timeLoopView);
		bindLoopListeners();
	}

	/**
	 * Looks up the inflated views, fills the barber header, attaches the service adapter and
	 * builds the wheels. It runs from onCreateView, so its fields are set before setUiBeforShow
	 * binds click handlers.
	 */
	private void bindViews(View view) {

		contentLayout = (LinearLayout) ViewFindUtils.find(view, R.id.ll_content);
		transView = (View) ViewFindUtils.find(view, R.id.view_trans);
		blankView = (View) ViewFindUtils.find(view, R.id.view_blank);
		serviceGrid = (GridView) ViewFindUtils.find(view, R.id.gv_service);
		dateLayout = (RelativeLayout) ViewFindUtils.find(view, R.id.rl_1);
		timeLayout = (RelativeLayout) ViewFindUtils.find(view, R.id.rl_2);
		sendBookButton = (TextView) ViewFindUtils.find(view, R.id.tv_send_book);
		avatarView = (ImageView) ViewFindUtils.find(view, R.id.iv_icon);
		nameText = (TextView) ViewFindUtils.find(view, R.id.tv_name);
		positionText = (TextView) ViewFindUtils.find(view, R.id.tv_position);

		ImageLoader.getInstance().displayImage(ApiUrls.buildUrl(barberPhoto), avatarView,
				ImageOptions.getDisplayOptions(), null);
		nameText.setText(barberName);
		positionText.setText(barberPosition);

		serviceAdapter = new TimeSlotAdapter(hostContext, serviceNames);
		serviceGrid.setAdapter(serviceAdapter);
		// Position 0 is passed to setSelectedPosition before any tap, the same call
		// ServiceItemClickListener makes on each tap.
		serviceAdapter.setSelectedPosition(0);

		initLoopViews();
	}

	void showToast(String msg) {
		Toast.makeText(hostContext, msg, Toast.LENGTH_LONG).show();
	}

	/**
	 * Centres the wheel in its parent; the hide flag only decides whether setNotLoop is called.
	 */
	private void addLoopView(LoopView loopView, RelativeLayout parent, boolean hide) {
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		if (hide) {
			loopView.setNotLoop();
		}
		loopView.setItemPosition(7);
		loopView.setInitPosition(0);
		loopView.setTextSize(16f);
		parent.addView(loopView, layoutParams);
	}

	/**
	 * The date wheel gets the seven built dates, while the time wheel starts from the
	 * constructor's slots rather than a query for today. selectedDate and selectedTime stay null
	 * until a wheel reports a pick, and submitOrder covers that by falling back to item 0.
	 */
	private void setupLoopData(LoopView dateLoop, LoopView timeLoop) {
		List<Map<String, Object>> dateItems = buildDateItems();
		dateLoop.setItems(dateItems);
		List<Map<String, Object>> timeItems = buildTimeItems(serviceTimes);
		timeLoop.setItems(timeItems);
		dateLoop.setInitPosition(0);
		timeLoop.setInitPosition(0);
	}

	/**
	 * Called by TimeFetchCallback after a date change. It refills the time wheel, returns it to
	 * item 0 and redraws it, then resets selectedTime to that first label, because the old time
	 * may not exist for the new date. That label may be the placeholder, which submitOrder
	 * rejects.
	 */
	final void onTimesLoaded(List<ServiceTimeBean> list) {
		List<Map<String, Object>> timeItems = buildTimeItems(list);
		timeLoopView.setItems(timeItems);
		timeLoopView.setInitPosition(0);
		timeLoopView.setIsNew(true);
		timeLoopView.invalidate();

		selectedTime = (String) timeLoopView.getItem(0).get("name");
	}

	private void bindLoopListeners() {
		dateLoopView.setListener(new DateSelectListener(this));
		timeLoopView.setListener(new TimeSelectListener(this));
	}

	/**
	 * Validates the form and sends the first of the two booking requests. The chosen services
	 * become a JSON array of their strings, and a missing date or time falls back to the first
	 * wheel item. The placeholder time stops the send with a toast.
	 */
	private void submitOrder() {
		SparseArray<String> items = serviceAdapter.getSelectedItems();
		if (items == null || items.size() == 0) {
			showToast("请选择服务项目");
			return;
		}

		JSONArray array = new JSONArray();
		// valueAt walks the SparseArray in ascending key order, so the JSON array follows the
		// selected keys from lowest to highest.
		for (int i = 0; i < items.size(); i++) {
			array.add(i, items.valueAt(i));
		}

		if (TextUtils.isEmpty(selectedDate)) {
			selectedDate = (String) dateLoopView.getItem(0).get("value");
		}

		if (TextUtils.isEmpty(selectedTime)) {
			selectedTime = (String) timeLoopView.getItem(0).get("name");
		}
		
		if ("暂无可选".equals(selectedTime)) {
			showToast("请选择服务时间");
			return;
		}

		// Colons are removed and the result is written back into selectedTime. A label 10:30
		// becomes 1030, and orderDate becomes the yyyyMMdd date, an underscore, then 1030.
		selectedTime = selectedTime.replaceAll(":", "");
		String customTimes = selectedTime;
		String serverName = array.toJSONString();
		String orderDate = selectedDate + "_" + customTimes;

		Map<String, String> map = RequestParams.create();
		map.put("shopId", shopId);
		map.put("barberId", barberId);
		map.put("serverName", serverName);
		map.put("orderDate", orderDate);
		HttpRequest.RequestBuilder requestBuilder = new HttpRequest.RequestBuilder();
		// OrderCreateCallback passes the server's reply to submitBook, which sends the second
		// request.
		requestBuilder.url(ApiUrls.SUBMIT_ORDER)
				.params(map)
				.header("sessionid", sessionId)
				.execute(new OrderCreateCallback(this));
	}

	/**
	 * Requests the time slots for one yyyyMMdd date, given as the dates parameter, by GET;
	 * TimeFetchCallback parses the reply and calls onTimesLoaded.
	 */
	final void loadTimes(String dateOption) {
		Map<String, String> map = RequestParams.create();
		map.put("shopId", shopId);
		map.put("barberId", barberId);
		map.put("dates", dateOption);
		HttpRequest.RequestBuilder requestBuilder = new HttpRequest.RequestBuilder();
		requestBuilder.url(ApiUrls.QUERY_TIMES)
				.params(map)
				.header("sessionid", sessionId)
				.get(new TimeFetchCallback(this));
	}

	/**
	 * Second booking step: it confirms the order key from the first step with the stored login's
	 * name, sending its account as the phone. A UserLoginBean must be stored, because its fields
	 * are read directly.
	 */
	final void submitBook(String orderKey) {
		UserLoginBean bean = SharedPrefsManager.getInstance().getObject(UserLoginBean.class);
		String customName = bean.name;
		String cellPhone = bean.account;

		Map<String, String> map = RequestParams.create();
		map.put("orderKey", orderKey);
		map.put("name", customName);
		map.put("phone", cellPhone);
		HttpRequest.RequestBuilder requestBuilder = new HttpRequest.RequestBuilder();
		requestBuilder.url(ApiUrls.SUBMIT_BOOK)
				.params(map)
				.header("sessionid", sessionId)
				.execute(new BookCommitCallback(this));
	}

	/**
	 * Base for the three request callbacks; it shows a wait dialog while a request runs. Being an
	 * inner class, it needs an enclosing FastBookDialog, so subclasses outside this class call
	 * hostView.super().
	 */
	public abstract class LoadingCallback<T> extends BaseHttpCallback<T> {

		Dialog loadingDialog = null;

		@Override
		public void onRequestStart(Request request) {
			super.onRequestStart(request);
			// The wait dialog is created on the first start and shown again on later starts of the
			// same callback object.
			if (loadingDialog == null) {
				loadingDialog = WaitDialogUtil.showWaitDialog(hostContext, "请稍后...",
						new EmptyDialogListener(this), false, null);
			} else {
				loadingDialog.show();
			}
		}

		@Override
		public void onRequestFinish() {
			super.onRequestFinish();
			// Dismisses the dialog created or reshown in onRequestStart, which must have run
			// first.
			loadingDialog.dismiss();
		}

	}

	/**
	 * Both animator sets are created on first use and reused afterwards.
	 */
	@Override
	protected BaseAnimatorSet getWindowInAs() {
		if (windowInAs == null) {
			windowInAs = new WindowInAnimatorSet();
		}

		return windowInAs;
	}

	@Override
	protected BaseAnimatorSet getWindowOutAs() {
		if (windowOutAs == null) {
			windowOutAs = new WindowOutAnimatorSet();
		}

		return windowOutAs;
	}

	/**
	 * Taps on the content layout reach the default branch and do nothing; the transparent and
	 * blank areas close the sheet.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 发送预约按钮
		case R.id.tv_send_book:
			submitOrder();
			break;
		// 透明窗口
		case R.id.view_trans:
			this.dismiss();
			break;
		// 空白窗口
		case R.id.view_blank:
			this.dismiss();
			break;

		default:
			break;
		}
	}

	@Override
	public View onCreateView() {
		View inflate = View.inflate(context, R.layout.activity_fast_book, null);
		bindViews(inflate);

		return inflate;
	}

	/**
	 * Registers click handlers on the views that bindViews found during onCreateView.
	 */
	@Override
	public void setUiBeforShow() {
		contentLayout.setOnClickListener(this);
		transView.setOnClickListener(this);
		blankView.setOnClickListener(this);
		sendBookButton.setOnClickListener(this);
		serviceGrid.setOnItemClickListener(new ServiceItemClickListener(this));
	}

	/**
	 * 窗口隐藏动画设置
	 */
	class WindowOutAnimatorSet extends BaseAnimatorSet {

		/**
		 * Grows the view from 0.8 to full size and slides it from a tenth of dm.heightPixels above
		 * down to its place over 350 ms. Meanwhile it tilts rotationX to 10 in 200 ms and back to
		 * 0 in 150 ms after a 200 ms delay.
		 */
		@Override
		public void setAnimation(View view) {
			ObjectAnimator rotationAnim = ObjectAnimator.ofFloat(view, "rotationX", 10f, 0f).setDuration(150);
			rotationAnim.setStartDelay(200);

			animatorSet.playTogether(ObjectAnimator.ofFloat(view, "scaleX", 0.8f, 1f).setDuration(350),
					ObjectAnimator.ofFloat(view, "scaleY", 0.8f, 1f).setDuration(350),
					ObjectAnimator.ofFloat(view, "rotationX", 0f, 10f).setDuration(200), rotationAnim,
					ObjectAnimator.ofFloat(view, "translationY", -0.1f * dm.heightPixels, 0f).setDuration(350));
		}
	}

	/**
	 * 窗口显示动画设置
	 */
	class WindowInAnimatorSet extends BaseAnimatorSet {
		/**
		 * Reverses the hiding set for scale and position: the view shrinks from full size to 0.8
		 * and rises by a tenth of dm.heightPixels over 350 ms, with the same rotationX tilt out
		 * and back.
		 */
		@Override
		public void setAnimation(View view) {
			ObjectAnimator rotationAnim = ObjectAnimator.ofFloat(view, "rotationX", 10f, 0f).setDuration(150);
			rotationAnim.setStartDelay(200);
			animatorSet.playTogether(ObjectAnimator.ofFloat(view, "scaleX", 1f, 0.8f).setDuration(350),
					ObjectAnimator.ofFloat(view, "scaleY", 1f, 0.8f).setDuration(350),
					ObjectAnimator.ofFloat(view, "rotationX", 0f, 10f).setDuration(200), rotationAnim,
					ObjectAnimator.ofFloat(view, "translationY", 0f, -0.1f * dm.heightPixels).setDuration(350));
		}
	}
}
