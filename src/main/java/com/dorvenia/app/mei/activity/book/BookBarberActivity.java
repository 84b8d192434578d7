/*
 * Shows the passed barber's name, position, stars and avatar, offers the next seven days, and
 * loads that barber's services and the selected day's free time slots. Its requests share one
 * callback base that shows a wait dialog and, when offline, the fail view with a retry. Submitting
 * checks that a slot and at least one service are picked, packs shop, barber, services, remarks
 * and date-time into an OrderBean, and opens the preview. A 1006 result from the preview or a
 * regained login runs reload again, refreshing both lists.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.dorvenia.app.mei.R;
import com.dorvenia.app.mei.activity.base.BaseActivity;
import com.dorvenia.app.mei.adapter.book.BookDateAdapter;
import com.dorvenia.app.mei.adapter.book.ServiceAdapter;
import com.dorvenia.app.mei.adapter.book.ServiceTimeAdapter;
import com.dorvenia.app.mei.config.ApiUrls;
import com.dorvenia.app.mei.entity.BarbersBean;
import com.dorvenia.app.mei.entity.BarbersDetailBean;
import com.dorvenia.app.mei.entity.BookDateBean;
import com.dorvenia.app.mei.entity.OrderBean;
import com.dorvenia.app.mei.entity.ServiceTimeBean;
import com.dorvenia.app.mei.net.RequestParams;
import com.dorvenia.app.mei.net.callback.BaseHttpCallback;
import com.dorvenia.app.mei.net.request.HttpRequest;
import com.dorvenia.app.mei.util.DateUtil;
import com.dorvenia.app.mei.util.ImageOptions;
import com.dorvenia.app.mei.util.LoginPrefs;
import com.dorvenia.app.mei.util.RatingStarUtil;
import com.dorvenia.app.mei.view.WaitDialogUtil;
import com.dorvenia.app.mei.widget.StatusViewHelper;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Books the barber of BarberDetailActivity ("barberInfo"): a date, a free time slot and services,
 * then the preview (request 1006).
 */
public class BookBarberActivity extends BaseActivity {

    /**
     * Passed in by the caller under "barberInfo"; loadData and every request read it, so a missing
     * extra fails on the first name lookup.
     */
    BarbersDetailBean barberInfo;
    boolean dateChanged;
    BookDateAdapter dateAdapter;
    ServiceTimeAdapter timeAdapter;
    ServiceAdapter serviceAdapter;
    /**
     * The time adapter is built on timeSlots, and submitOrder indexes timeSlots with that
     * adapter's selected position, so the two must stay in step.
     */
    List<String> serviceNames = new ArrayList<String>();
    List<ServiceTimeBean> timeSlots = new ArrayList<ServiceTimeBean>();
    /**
     * Always seven entries, index 0 being today; dateAdapter positions index straight into it.
     */
    private List<BookDateBean> dates = new ArrayList<BookDateBean>();
    Gson gson = new Gson();
    StatusViewHelper statusHelper;
    View placeholderView;
    View timeGridView;
    ImageView bannerImage;
    private EditText remarks;

    /** Requests of this screen: a wait dialog while running, the fail view when offline. */
    public abstract class BookBarberCallback<T> extends BaseHttpCallback<T> {
        /**
         * The enclosing activity, handed to the wait dialog so it is shown over this screen.
         */
        BookBarberActivity activity = BookBarberActivity.this;
        Dialog loadingDialog;

        @Override
        public void onStart(Request request) {
            super.onStart(request);
            // The true argument lets the dialog be cancelled; what a cancel does is left to
            // BookBarberDialogListener.
            loadingDialog = WaitDialogUtil.showWaitDialog(activity, "请稍后...",
                    new BookBarberDialogListener(this), true, null);
        }

        @Override
        public void onNoNetwork() {
            super.onNoNetwork();
            // The fail view's retry goes through BookBarberRetryListener, which is given this
            // callback.
            statusHelper.showFailDefault(new BookBarberRetryListener(this));
        }

        @Override
        public void onFinish() {
            super.onFinish();
            // Null when onStart did not show a dialog, for example if the request ended before
            // starting.
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_barber_book;
    }

    @Override
    protected void loadData() {
        // Read first: the labels, rating and both requests below all need it.
        barberInfo = (BarbersDetailBean) getIntent().getSerializableExtra("barberInfo");
        statusHelper = new StatusViewHelper(this);
        placeholderView = findViewById(R.id.view_bank_bg);
        timeGridView = findViewById(R.id.gv_service);
        bannerImage = (ImageView) findViewById(R.id.iv_banner_bg);
        remarks = (EditText) findViewById(R.id.et_remarks);
        ((TextView) findViewById(R.id.tv_baber_name)).setText(barberInfo.name);
        ((TextView) findViewById(R.id.tv_baber_position)).setText(barberInfo.position);
        // The barber's star score drives the five star images.
        RatingStarUtil.setRatingStars(barberInfo.starScore, (ImageView) findViewById(R.id.iv_1),
                (ImageView) findViewById(R.id.iv_2), (ImageView) findViewById(R.id.iv_3),
                (ImageView) findViewById(R.id.iv_4), (ImageView) findViewById(R.id.iv_5));
        ImageLoader.getInstance().displayImage(ApiUrls.buildImageUrl(barberInfo.headImage),
                (ImageView) findViewById(R.id.iv_barber_icon), ImageOptions.avatarOptions(),
                new BarberImageLoadingListener(this));

        // Builds the day strip from today onward. Days 0, 1 and 2 get fixed labels; from day 3 the
        // weekday name of that date is used. showDate holds MM-dd for display, upDate holds
        // yyyyMMdd for the server and for the order date.
        for (int i = 0; i < 7; i++) {
            Date date = DateUtil.addDays(DateUtil.getTodayDate(), i);
            BookDateBean b = new BookDateBean();
            b.showDate = DateUtil.formatDate(date, "MM-dd");
            b.weekDay = i == 0 ? "今天" : i == 1 ? "明天" : i == 2 ? "后天" : DateUtil.getWeekdayName(date);
            b.upDate = DateUtil.formatDate(date, "yyyyMMdd");
            dates.add(b);
        }
        RecyclerView dateList = (RecyclerView) findViewById(R.id.id_recyclerview_horizontal);
        dateList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        dateAdapter = new BookDateAdapter(this);
        dateAdapter.setDates(dates);
        // Today starts selected, so the first reload asks for today's slots.
        dateAdapter.setSelectedPosition(0);
        dateAdapter.setItemClickListener(new BookBarberDateClickListener(this));
        dateList.setAdapter(dateAdapter);

        timeAdapter = new ServiceTimeAdapter(this, timeSlots);
        ((AdapterView) timeGridView).setAdapter(timeAdapter);
        ((AdapterView) timeGridView).setOnItemClickListener(new BookBarberItemClickListener(this));
        serviceAdapter = new ServiceAdapter(this);
        AdapterView serviceList = (AdapterView) findViewById(R.id.clv_service_item);
        serviceList.setAdapter(serviceAdapter);
        serviceList.setOnItemClickListener(new BookBarberTimeClickListener(this));
        // Both views route to this activity's onClick, which tells them apart by id.
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_build_order).setOnClickListener(this);
        // Loads services and today's slots once the adapters are in place; the callbacks fill
        // adapters that must already exist.
        reload();
    }

    /**
     * Shows the loading view, then sends two independent requests: the slots for the currently
     * selected day and the barber's services. Both carry the login session id.
     */
    void reload() {
        statusHelper.showLoadingDefault();
        loadTimeSlots(dateAdapter.getSelectedPosition());
        Map<String, String> params = RequestParams.create();
        params.put("shopId", barberInfo.shop.shopId);
        params.put("barberId", barberInfo.id);
        new HttpRequest.RequestBuilder().url(ApiUrls.BARBER_SERVICES).params(params)
                .header("sessionid", LoginPrefs.getInstance(this).getSessionId())
                .execute(new BookBarberServiceCallback(this));
    }

    /**
     * position indexes dates, so it must be 0 to 6; the day goes to the server as its yyyyMMdd
     * string.
     */
    void loadTimeSlots(int position) {
        Map<String, String> params = RequestParams.create();
        params.put("shopId", barberInfo.shop.shopId);
        params.put("barberId", barberInfo.id);
        params.put("dates", dates.get(position).upDate);
        new HttpRequest.RequestBuilder().url(ApiUrls.BARBER_TIMES).params(params)
                .header("sessionid", LoginPrefs.getInstance(this).getSessionId())
                .execute(new ServiceTimeCallback(this));
    }

    /**
     * Replaces the loading view with the fail view, whose retry is BookBarberClickListener.
     */
    void showLoadError() {
        statusHelper.stopLoading();
        statusHelper.showFailDefault(new BookBarberClickListener(this));
    }

    /** Checks slot and services as BookActivity.submitOrder does, then opens the preview. */
    private void submitOrder() {
        // A negative position means no slot is picked, so nothing is sent.
        int timePos = timeAdapter.getSelectedPosition();
        if (timePos < 0) {
            showToast("请选择服务时间");
            return;
        }
        // Picked services keyed by position; valueAt walks them in ascending key order, so the
        // JSON keeps list order.
        SparseArray<String> services = serviceAdapter.getSelectedItems();
        if (services.size() == 0) {
            showToast("请选择服务项目");
            return;
        }
        JSONArray serviceArray = new JSONArray();
        for (int i = 0; i < services.size(); i++) {
            serviceArray.add(services.valueAt(i));
        }
        // The order uses the day selected now and the slot picked in its list.
        BookDateBean dt = dates.get(dateAdapter.getSelectedPosition());
        String timeStr = timeSlots.get(timePos).value;
        BarbersBean barber = new BarbersBean();
        barber.id = barberInfo.id;
        barber.name = barberInfo.name;
        barber.position = barberInfo.position;
        barber.starScore = barberInfo.starScore;
        // The preview's barber entry is copied field by field from the detail bean; its photo is
        // the detail's head image.
        barber.photo = barberInfo.headImage;
        OrderBean o = new OrderBean();
        o.shopId = barberInfo.shop.shopId;
        o.shopName = barberInfo.shop.shopName;
        o.shopAddress = barberInfo.shop.address;
        o.barberBean = barber;
        // Stored as a JSON array string; the preview parses it back into a list and also sends it
        // as is.
        o.serviceItem = serviceArray.toJSONString();
        // Day plus time with colons stripped: a slot "09:30" on a day whose upDate is D gives
        // "D_0930".
        o.orderDate = dt.upDate + "_" + timeStr.replaceAll(":", "");
        o.content = remarks.getText().toString().trim();
        // Display text: the year from upDate's first four characters, "-", the MM-dd label, the
        // day label in brackets, then the slot time.
        o.serviceTime = dt.upDate.substring(0, 4) + "-" + dt.showDate + "  (" + dt.weekDay + ")  " + timeStr;
        Intent intent = new Intent(this, BookPreviewActivity.class);
        intent.putExtra("OrderBean", o);
        // Request 1006; onActivityResult below reloads when the preview answers with the same
        // code.
        startActivityForResult(intent, 1006);
    }

    @Override
    public void onClick(View v) {
        // Only the build-order view submits; any other view wired here, in practice the back icon,
        // closes the screen.
        if (v.getId() == R.id.tv_build_order) {
            submitOrder();
        } else {
            finish();
        }
    }

    @Override
    public void onLoginStateChanged(boolean loggedIn) {
        // A login regained while here refreshes slots and services; a logout changes nothing.
        if (loggedIn) {
            reload();
        }
    }

    @Override
    public void onLoginRequired() {
        // Screens that need a login close rather than staying on a page without a session.
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must be 1006; the preview returns that only after a booking, so the taken
        // slot disappears on reload.
        if (requestCode == 1006 && resultCode == 1006) {
            reload();
        }
    }
}
