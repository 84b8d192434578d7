/*
 * Booking screen: it takes the barber list and shop details from the intent and shows the barbers
 * in a cover flow. It builds a seven-day date strip, loads the selected barber's time slots and
 * services from the server, and on submit packs the choices into an `OrderBean` for the preview
 * screen. Loading requires a login: `loadData` either asks for one or calls `refresh`, and a later
 * successful login or a 1006 result from the preview also calls `refresh`. `refresh` must build
 * the dates before `loadTimeSlots`, because the time request reads the date adapter's selected
 * entry.
 */
package com.dorvenia.app.mei.activity.book;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.google.gson.Gson;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorvenia.app.mei.R;
import com.dorvenia.app.mei.follow.UserSession;
import com.dorvenia.app.mei.activity.base.BaseActivity;
import com.dorvenia.app.mei.adapter.book.BookDateAdapter;
import com.dorvenia.app.mei.adapter.book.HairstylistCoverAdapter;
import com.dorvenia.app.mei.adapter.book.ServiceAdapter;
import com.dorvenia.app.mei.adapter.book.ServiceTimeAdapter;
import com.dorvenia.app.mei.config.ApiUrls;
import com.dorvenia.app.mei.entity.BarbersBean;
import com.dorvenia.app.mei.entity.BookDateBean;
import com.dorvenia.app.mei.entity.OrderBean;
import com.dorvenia.app.mei.entity.ServiceTimeBean;
import com.dorvenia.app.mei.net.RequestParams;
import com.dorvenia.app.mei.net.callback.BaseHttpCallback;
import com.dorvenia.app.mei.net.request.HttpRequest;
import com.dorvenia.app.mei.util.DateUtil;
import com.dorvenia.app.mei.util.DensityUtil;
import com.dorvenia.app.mei.util.LoginPrefs;
import com.dorvenia.app.mei.util.RatingStarUtil;
import com.dorvenia.app.mei.view.CustomGridView;
import com.dorvenia.app.mei.view.CustomListView;
import com.dorvenia.app.mei.view.WaitDialogUtil;
import com.dorvenia.app.mei.view.fancycoverflow.FancyCoverFlow;
import com.dorvenia.app.mei.widget.StatusViewHelper;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class BookActivity extends BaseActivity {

    @ViewInject(R.id.iv_back)
    private ImageView backButton;
    @ViewInject(R.id.root_view)
    ScrollView rootScroll;
    @ViewInject(R.id.tv_build_order)
    private TextView orderButton;
    // 发型师图片移动
    @ViewInject(R.id.fcf_img)
    private FancyCoverFlow coverFlow;
    @ViewInject(R.id.fl_view)
    private FrameLayout contentLayout;
    /**
     * 发型师信息
     */
    @ViewInject(R.id.tv_baber_name)
    private TextView barberName;
    @ViewInject(R.id.tv_baber_position)
    private TextView barberPosition;
    @ViewInject(R.id.iv_1)
    private ImageView starView1;
    @ViewInject(R.id.iv_2)
    private ImageView starView2;
    @ViewInject(R.id.iv_3)
    private ImageView starView3;
    @ViewInject(R.id.iv_4)
    private ImageView starView4;
    @ViewInject(R.id.iv_5)
    private ImageView starView5;

    @ViewInject(R.id.id_recyclerview_horizontal)
    private RecyclerView dateList;
    // 服务时间与服务项目
    @ViewInject(R.id.gv_service)
    private CustomGridView serviceGrid;
    @ViewInject(R.id.clv_service_item)
    private CustomListView serviceList;
    @ViewInject(R.id.et_remarks)
    private EditText remarks;

    @ViewInject(R.id.view_bank_bg)
    View bankBackground;

    /**
     * Barber index used when there are three barbers or fewer; `CENTER_INDEX` (2) is used when
     * there are more than three.
     */
    private static final int DEFAULT_INDEX = 0;
    private static final int CENTER_INDEX = 2;

    private List<BookDateBean> dates = new ArrayList<BookDateBean>();
    /**
     * Besides feeding the time grid, its emptiness decides in `onNoNetwork` whether the failure
     * layer replaces the content.
     */
    List<ServiceTimeBean> timeSlots = new ArrayList<ServiceTimeBean>();
    List<String> serviceItems = new ArrayList<String>();

    // 发型师ID
    String barberId;
    // 当前发型师下标
    int selectedBarberIndex = DEFAULT_INDEX;

    /**
     * Copied into the order in `submitOrder`, along with `shopAddress`.
     */
    private String shopName;
    private String shopAddress;

    Gson gson;

    BookDateAdapter dateAdapter;
    private HairstylistCoverAdapter photoAdapter;
    ServiceAdapter serviceAdapter;
    ServiceTimeAdapter timeAdapter;

    StatusViewHelper statusLayer;

    private String shopId;
    List<BarbersBean> barbers;

    /**
     * Controls whether request callbacks pop a wait dialog in `onStart`; it starts false.
     */
    boolean showLoading = false;
    boolean initialized = true;

    /**
     * Shared base for this screen's request callbacks. Each callback instance keeps its own wait
     * dialog, creating it on first start and showing it again on later starts.
     */
    public abstract class NetworkCallback<T> extends BaseHttpCallback<T> {

        BookActivity activity = BookActivity.this;
        Dialog loadingDialog = null;

        @Override
        public void onNoNetwork() {
            super.onNoNetwork();
            showToast("当前无网络，请检查网络连接！");
            // The failure layer with retry is shown only when no time slots have loaded yet, so
            // data already on screen is not covered.
            if (timeSlots == null || timeSlots.size() == 0) {
                statusLayer.showFail("当前无网络，请检查网络后重试！",
                        new BookActivityRetryListener(this));
            }
        }

        @Override
        public void onStart(Request request) {
            super.onStart(request);
            if (showLoading) {
                if (loadingDialog == null) {
                    loadingDialog = WaitDialogUtil.showWaitDialog(BookActivity.this, "请稍后...", new BookDialogListener(this), true, null);
                } else {
                    loadingDialog.show();
                }
            }
        }

        @Override
        public void onFinish() {
            super.onFinish();
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            // Runs on every finish, whether the request succeeded or not, so the loading overlay
            // never stays up.
            statusLayer.stopLoading();
        }

    }

    /**
     * Does nothing for a null or empty list. The position must be a valid index, and only the
     * name, position text and star rating are updated.
     */
    final void showBarber(int position) {
        if (barbers != null && barbers.size() > 0) {
            BarbersBean bean = barbers.get(position);
            if (bean != null) {
                barberName.setText(bean.name);
                barberPosition.setText(bean.position);
                RatingStarUtil.setRatingStars(bean.starScore, starView1, starView2, starView3, starView4, starView5);
            }
        }
    }

    /**
     * 读取服务时间
     */
    final void loadTimeSlots(int position) {

        // When no barber has been chosen yet, this falls back to the same default index as
        // `refresh`. With five barbers that is index 2; with three it is index 0.
        if (barberId == null) {
            if (barbers != null && barbers.size() > 3) {
                barberId = barbers.get(2).id;
            } else {
                barberId = barbers.get(0).id;
            }
        }

        // Depends on `initServicesAndDates` having filled the date adapter. `upDate` is the
        // "yyyyMMdd" form of the chosen day.
        int dateIndex = dateAdapter.getSelectedPosition();
        BookDateBean date = (BookDateBean) dateAdapter.getDate(dateIndex);
        String upDate = date.upDate;

        String token = LoginPrefs.getInstance(this).getSessionId();
        // 请求参数
        Map<String, String> params = RequestParams.newParams();
        params.put("shopId", shopId);
        params.put("barberId", barberId);
        params.put("dates", upDate);

        new HttpRequest.RequestBuilder()
                .url(ApiUrls.BARBER_TIMES)
                .params(params)
                .addHeader("sessionid", token)
                .callback(new BookTimesCallback(this));
    }

    /**
     * 加载服务项目
     *
     * @param position 发型师下标
     */
    private void loadServices(int position) {
        // Unlike `loadTimeSlots`, this takes the barber id straight from the list at the given
        // position rather than from the `barberId` field.
        String barberID = barbers.get(position).id;

        String token = LoginPrefs.getInstance(this).getSessionId();
        // 请求参数
        Map<String, String> params = RequestParams.newParams();
        params.put("shopId", shopId);
        params.put("barberId", barberID);

        new HttpRequest.RequestBuilder()
                .url(ApiUrls.BARBER_SERVICES)
                .params(params)
                .addHeader("sessionid", token)
                .callback(new BookBarbersCallback(this));
    }

    /**
     * Creates the adapters empty, and the time adapter with a null list. They are attached to
     * their views later in `initGrids` and `initServicesAndDates`.
     */
    private void initView() {

        serviceList.setOverScrollMode(View.OVER_SCROLL_NEVER);
        serviceGrid.setOverScrollMode(View.OVER_SCROLL_NEVER);
        rootScroll.setOverScrollMode(View.OVER_SCROLL_NEVER);

        statusLayer = new StatusViewHelper(contentLayout);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        dateList.setLayoutManager(linearLayoutManager);

        dateAdapter = new BookDateAdapter(this);
        timeAdapter = new ServiceTimeAdapter(this, null);
        serviceAdapter = new ServiceAdapter(this);

        // Both clicks are routed through `onClick` by view id.
        backButton.setOnClickListener(this);
        orderButton.setOnClickListener(this);
    }

    /**
     * 加载发型师信息
     */
    final void loadBarberData(int position) {

        // Reloads both time slots and services for one barber position, in that order.
        loadTimeSlots(position);
        loadServices(position);
    }

    final void refresh() {
        readIntent();
        // `readIntent` calls `finish` on an empty list, but `finish` does not stop this method, so
        // this return keeps the steps below from indexing an empty list.
        if (barbers == null || barbers.size() == 0) {
            return;
        }

        // 默认加载中间下标
        if (barbers != null && barbers.size() > 3) {
            showBarber(2);
        } else {
            showBarber(0);
        }
        initCoverFlow();
        initGrids();
        initServicesAndDates();
        if (barbers != null && barbers.size() > 3) {
            loadTimeSlots(2);
        } else {
            loadTimeSlots(0);
        }
        if (barbers != null && barbers.size() > 3) {
            loadServices(2);
        } else {
            loadServices(0);
        }
    }

    /**
     * Reads the "barbersBeans", "shopID", "shopName" and "shopAddress" extras; with no barbers it
     * only calls `finish` and leaves the shop fields as they were.
     */
    private void readIntent() {
        barbers = (List<BarbersBean>) getIntent().getSerializableExtra("barbersBeans");
        if (barbers == null || barbers.size() == 0) {
            finish();
        } else {
            shopId = getIntent().getStringExtra("shopID");
            shopName = getIntent().getStringExtra("shopName");
            shopAddress = getIntent().getStringExtra("shopAddress");

            gson = new Gson();
        }
    }

    /**
     * coverFlow初始化
     */
    private void initCoverFlow() {

        // Image order matches `barbers`, so a cover flow position is also an index into the barber
        // list.
        List<String> images = new ArrayList<>();
        for (int i = 0; i < barbers.size(); i++) {
            images.add(ApiUrls.buildImageUrl(barbers.get(i).photo));
        }
        photoAdapter = new HairstylistCoverAdapter(this, images);
        coverFlow.setAdapter(photoAdapter);
        coverFlow.setSpacing(DensityUtil.dpToPx(this, 5.0F));
        coverFlow.setActionDistance(Integer.MAX_VALUE);

        // Starts the flow on the same barber that `refresh` shows and loads.
        if (barbers != null && barbers.size() > 3) {
            coverFlow.setSelection(CENTER_INDEX);
        } else {
            coverFlow.setSelection(DEFAULT_INDEX);
        }

        // With callbacks off during a fling, onItemSelected fires only when the flow settles, so
        // the barber's data is not loaded for every barber passed.
        coverFlow.setCallbackDuringFling(false);
        coverFlow.setOnItemSelectedListener(new BookSpinnerListener(this));
    }

    /**
     * gridView初始化
     */
    private void initGrids() {
        // 日期初始化
        dateList.setAdapter(dateAdapter);
        dateAdapter.setItemClickListener(new BookDateClickListener(this));

        // 服务时间初始化
        serviceGrid.setAdapter(timeAdapter);
        serviceGrid.setOnItemClickListener(new BookTimeClickListener(this));
    }

    /**
     * serverLisView、日期初始化
     */
    private void initServicesAndDates() {
        // 服务列表
        serviceList.setAdapter(serviceAdapter);
        serviceList.setOnItemClickListener(new BookServiceItemClickListener(this));

        // 日期初始化
        dates.clear();
        // Builds seven entries, today plus six days. The first three get fixed labels (today,
        // tomorrow, the day after) and the rest get the weekday name; for example, i = 4 labels
        // the date four days ahead with its weekday. The list is cleared first so a repeated
        // `refresh` does not append a second week.
        Date now = DateUtil.getTodayDate();
        for (int i = 0; i < 7; i++) {
            Date date = DateUtil.addDays(now, i);
            String week = "";
            switch (i) {
                case 0:
                    week = "今天";
                    break;
                case 1:
                    week = "明天";
                    break;
                case 2:
                    week = "后天";
                    break;
                default:
                    week = DateUtil.getWeekdayName(date);
                    break;
            }
            // `showDate` ("MM-dd") is for display and the order text, while `upDate` ("yyyyMMdd")
            // is sent to the server and used to build `orderDate`.
            String showDate = DateUtil.formatDate(date, "MM-dd");
            String upDate = DateUtil.formatDate(date, "yyyyMMdd");

            BookDateBean b = new BookDateBean();
            b.showDate = showDate;
            b.weekDay = week;
            b.upDate = upDate;
            dates.add(b);
        }
        dateAdapter.setDates(dates);
        // Every refresh resets the selection to today.
        dateAdapter.setSelectedPosition(0);
    }

    /**
     * 网络访问失败后重试
     */
    final void retryLoad() {
        statusLayer.stopLoading();
        statusLayer.showFailDefault(new BookSubmitClickListener(this));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_book;
    }

    /**
     * Closes the screen when the base class reports that a login is needed.
     */
    @Override
    public void onLoginRequired() {
        super.onLoginRequired();
        finish();
    }

    @Override
    public void onLoginStateChanged(boolean loggedIn) {
        super.onLoginStateChanged(loggedIn);
        // 登录成功刷新
        if (loggedIn) {
            refresh();
        }
    }

    @Override
    protected void loadData() {
        initView();
        // `sessionLoggedIn` comes from the base class. Without a login, the work waits for
        // `onLoginStateChanged`; with one, the scroll content is hidden behind the background and
        // loading overlay before `refresh` starts.
        if (!sessionLoggedIn) {
            UserSession.getInstance().requireLogin(this);
        } else {
            statusLayer.showLoadingDefault();

            bankBackground.setVisibility(View.VISIBLE);
            rootScroll.setVisibility(View.GONE);

            refresh();
        }
    }

    /**
     * Checks the time slot first, then the services, and stops at the first missing choice with a
     * toast. A selected position below 0 means no slot is chosen.
     */
    public void submitOrder() {

        // 时段
        if (timeAdapter != null) {

            int timePos = timeAdapter.getSelectedPosition();
            if (timePos < 0) {
                showToast("请选择服务时间");
                return;
            }
            SparseArray<String> services = serviceAdapter.getSelectedItems();
            if (services == null || services.size() == 0) {
                showToast("请选择服务项目");
                return;
            }

            // Uses `selectedBarberIndex`, not `barberId`, to pick the barber bean placed in the
            // order.
            BarbersBean barb = barbers.get(selectedBarberIndex);

            // Values are added in the `SparseArray`'s ascending key order, giving a JSON array of
            // the selected service strings.
            JSONArray serviceArry = new JSONArray();
            for (int i = 0; i < services.size(); i++) {
                String item = services.valueAt(i);
                serviceArry.add(i, item);
            }

            BookDateBean dt = dates.get(dateAdapter.getSelectedPosition());

            ServiceTimeBean serviceTime = (ServiceTimeBean) timeAdapter.getItem(timePos);
            String timeStr = serviceTime.value;

            // Colons are removed from the slot value, so "09:30" becomes "0930" and `orderDate`
            // becomes the `upDate` followed by "_0930".
            String timeStrF = timeStr.replaceAll(":", "");

            String orderData = dt.upDate + "_" + timeStrF;
            String str = remarks.getText().toString().trim();
            OrderBean o = new OrderBean();
            o.shopId = shopId;
            o.barberBean = barb;
            o.serviceItem = serviceArry.toJSONString();
            o.orderDate = orderData;
            o.content = str;

            // The year comes from the chosen date entry's upDate (yyyyMMdd).
            String yearDate = dt.upDate.substring(0, 4);

            // Produces text such as year + "-" + "MM-dd" + "  (today)  09:30", with the label from
            // the date entry and the slot value kept with its colon.
            o.serviceTime = yearDate + "-" +dt.showDate + "  (" + dt.weekDay + ")" + "  " + timeStr;
            o.shopName = shopName;
            o.shopAddress = shopAddress;

            Intent intent = new Intent(BookActivity.this, BookPreviewActivity.class);
            intent.putExtra("OrderBean", o);
            // Request code 1006 pairs with `onActivityResult`, which refreshes only when the
            // preview also returns result code 1006.
            startActivityForResult(intent, 1006);
        }
    }

    public void goBack() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1006 && resultCode == 1006) {
            refresh();
        }
    }

    @Override
    public void onBackPressed() {
        // The base class handles back first; `finish` is then called as well.
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        // The ids match the two views registered with this activity as their click listener in
        // `initView`; any other id is ignored.
        switch (id) {
            case R.id.iv_back:
                goBack();
                break;
            case R.id.tv_build_order:
                submitOrder();
                break;
            default:
                break;

        }
    }
}
