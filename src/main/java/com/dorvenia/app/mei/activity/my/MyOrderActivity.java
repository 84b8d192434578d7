/*
 * Shows the user's orders in two lists inside one pull-to-refresh scroll view. Orders with
 * orderType "0" go in the upper list and all others go in the history list. loadData creates the
 * adapters before the views that attach them. It then either asks for login or requests page
 * pageIndex from ORDER_LIST, sending the session id as a header. ListCallback shows a full-page
 * loading state only while both lists are empty. Its onFinish restores the content, clears
 * requesting and ends the pull. Cancelling posts orderKey to CANCEL_ORDER with a wait dialog that
 * DialogCallback manages.
 */
package com.dorvenia.app.mei.activity.my;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorvenia.app.mei.R;
import com.dorvenia.app.mei.activity.base.BaseActivity;
import com.dorvenia.app.mei.adapter.my.MyOrderAdapter;
import com.dorvenia.app.mei.entity.MyOrderBean;
import com.dorvenia.app.mei.follow.UserSession;
import com.dorvenia.app.mei.image.ApiUrls;
import com.dorvenia.app.mei.net.RequestParams;
import com.dorvenia.app.mei.net.callback.BaseHttpCallback;
import com.dorvenia.app.mei.net.request.HttpRequest;
import com.dorvenia.app.mei.util.LogUtil;
import com.dorvenia.app.mei.util.LoginPrefs;
import com.dorvenia.app.mei.view.CustomListView;
import com.dorvenia.app.mei.view.WaitDialogUtil;
import com.dorvenia.app.mei.widget.StatusViewHelper;
import com.dorvenia.app.mei.widget.pulltorefresh.PullToRefreshBase;
import com.dorvenia.app.mei.widget.pulltorefresh.PullToRefreshScrollView;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 我的订单
 */
public class MyOrderActivity extends BaseActivity {

    @ViewInject(R.id.btn_back)
    private Button backButton;

    @ViewInject(R.id.root_view)
    private FrameLayout rootView;

    @ViewInject(R.id.tv_title)
    private TextView titleView;

    @ViewInject(R.id.lv_new_order)
    private CustomListView newOrderList;

    @ViewInject(R.id.lv_his_order)
    private CustomListView hisOrderList;

    @ViewInject(R.id.view_bank_bg)
    private View emptyView;

    @ViewInject(R.id.ptsv_content)
    PullToRefreshScrollView pullRefresh;

    @ViewInject(R.id.tv_neworder_flag)
    TextView newOrderFlag;

    @ViewInject(R.id.tv_hisorder_flag)
    TextView hisOrderFlag;

    /**
     * Both adapters start with no items in initAdapters, and initViews then sets them on the
     * lists.
     */
    MyOrderAdapter newOrderAdapter;
    MyOrderAdapter hisOrderAdapter;

    StatusViewHelper loadingLayout;

    /**
     * refreshing marks a reset to page 0. requesting blocks loadOrders and is cleared in
     * ListCallback.onFinish. loadOrders does nothing while allLoaded is true.
     */
    boolean refreshing = false;
    boolean requesting = false;
    boolean allLoaded = false;

    Gson gson;

    /**
     * These lists build up across calls, because addOrders appends to them and never replaces
     * them.
     */
    List<MyOrderBean> newOrders = new ArrayList<MyOrderBean>();
    List<MyOrderBean> hisOrders = new ArrayList<MyOrderBean>();

    /**
     * Sent as the "index" parameter. It is reset to 0 by a pull-down or by result 1 for request
     * code 1.
     */
    int pageIndex = 0;

    /**
     * Splits each order by orderType. "0" goes to newOrders and anything else, including null
     * (since "0".equals(null) is false), goes to hisOrders. A batch with types "0", "2", "3" adds
     * one new order and two history orders.
     */
    void addOrders(List<MyOrderBean> orders) {

        for (MyOrderBean orderBean : orders) {
            if ("0".equals(orderBean.orderType)) {
                newOrders.add(orderBean);
            } else {
                hisOrders.add(orderBean);
            }
        }

        // Each list and its header flag are shown only when that list has items, so an empty
        // section disappears entirely.
        if (newOrders.size() > 0) {
            // The adapter gets the whole accumulated list, not just this batch.
            newOrderAdapter.setItems(newOrders);
            newOrderList.setVisibility(View.VISIBLE);
            newOrderFlag.setVisibility(View.VISIBLE);
        } else {
            newOrderList.setVisibility(View.GONE);
            newOrderFlag.setVisibility(View.GONE);
        }

        if (hisOrders.size() > 0) {
            hisOrderAdapter.setItems(hisOrders);
            hisOrderList.setVisibility(View.VISIBLE);
            hisOrderFlag.setVisibility(View.VISIBLE);
        } else {
            hisOrderList.setVisibility(View.GONE);
            hisOrderFlag.setVisibility(View.GONE);
        }

    }

    final void cancelOrder(String key) {
        // Cancelling sends the stored session id as a "sessionid" header, like the list request.
        // MyOrderCancelCallback handles the reply.
        String session = LoginPrefs.getInstance(this).getSessionId();
        Map<String, String> parameters = RequestParams.create();
        parameters.put("orderKey", key);
        LogUtil.info("wplog", "goCancleOrder() keyValue:" + key);
        // Sent as a POST, while the list request uses execute.
        new HttpRequest.RequestBuilder().url(ApiUrls.CANCEL_ORDER).params(parameters).header("sessionid", session)
                .executePost(new MyOrderCancelCallback(this));
    }

    private void initAdapters() {
        newOrderAdapter = new MyOrderAdapter(this, null);
        hisOrderAdapter = new MyOrderAdapter(this, null);
        gson = new Gson();
    }

    private void initViews() {
        backButton.setText("返回");
        titleView.setText("我的订单");
        backButton.setOnClickListener(new MyOrderCloseClickListener(this));

        loadingLayout = new StatusViewHelper(rootView);

        newOrderList.setOverScrollMode(View.OVER_SCROLL_NEVER);
        newOrderList.setAdapter(newOrderAdapter);
        // Only the new-order list gets item-click and long-click handlers. The history adapter
        // gets a comment-click listener for its rows.
        newOrderList.setOnItemClickListener(new MyOrderDetailItemListener(this));
        hisOrderAdapter.setListener(new MyOrderCommentClickListener(this));
        newOrderList.setOnItemLongClickListener(new MyOrderLongClickListener(this));
        hisOrderList.setAdapter(hisOrderAdapter);
        hisOrderList.setOverScrollMode(View.OVER_SCROLL_NEVER);
        hisOrderList.setOnItemClickListener(new MyOrderListItemClickListener(this));
        // BOTH enables pull-down and pull-up on the scroll view.
        pullRefresh.setMode(PullToRefreshBase.Mode.BOTH);
        pullRefresh.setOnRefreshListener(new MyOrderRefreshListener(this));
    }

    final void onPullDownRefresh() {
        // Resets paging and the end-of-list flag before loading page 0. requesting is set only
        // after the call, so the guard in loadOrders sees the value from before this refresh.
        refreshing = true;
        allLoaded = false;
        pageIndex = 0;
        LogUtil.info("wplog", "下拉  index:" + pageIndex);
        loadOrders();
        requesting = true;
    }

    final void loadOrders() {
        // Returns without a request while one is in flight or once allLoaded is true.
        if (requesting || allLoaded) {
            return;
        }
        String session = LoginPrefs.getInstance(this).getSessionId();
        Map<String, String> parameters = RequestParams.create();
        // The page index is sent as a decimal string, for example "0" for the first page.
        parameters.put("index", pageIndex + "");

        new HttpRequest.RequestBuilder().url(ApiUrls.ORDER_LIST).params(parameters).header("sessionid", session)
                .execute(new MyOrderLoadCallback(this));
    }

    final void retryLoad() {
        // Ends the spinner and shows the default failure view. Tapping it reloads through
        // MyOrderRefreshClickListener.
        loadingLayout.stopLoading();
        loadingLayout.showFailDefault(new MyOrderRefreshClickListener(this));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_order;
    }

    @Override
    public void onLoginRequired() {
        super.onLoginRequired();
        finish();
    }

    @Override
    public void onLoginStateChanged(boolean isLoggedIn) {
        super.onLoginStateChanged(isLoggedIn);
        if (isLoggedIn) {
            LogUtil.info("wplog", "onLoginStateChange()!!!!!!!!!!!!!!");
            loadOrders();
        }
    }

    @Override
    protected void loadData() {
        // Adapters must exist before initViews, which calls setAdapter with them.
        initAdapters();
        initViews();

        if (!sessionLoggedIn) {
            UserSession.getInstance().requireLogin(this);
        } else {
            loadOrders();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.info("wplog", "MyOrderActivity onActivityResult requestCode:" + requestCode + " + resultCode：" + resultCode);
        switch (requestCode) {
            // Request code 1 with result 1 reloads from page 0, doing the same steps as a
            // pull-down refresh. Every other code or result is ignored.
            case 1:
                if (resultCode == 1) {
                    refreshing = true;
                    allLoaded = false;
                    pageIndex = 0;
                    loadOrders();
                    requesting = true;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back reports result 1006 to the caller before closing and is consumed. Other keys go to
        // the superclass handler.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(1006);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public abstract class ListCallback<T> extends BaseHttpCallback<T> {
        /**
         * The no-network toast is the same in both callback bases.
         */
        @Override
        public void onNoNetwork() {
            super.onNoNetwork();
            showToast("当前无网络，请检查网络连接！");
        }

        @Override
        public void onStart(Request request) {
            super.onStart(request);
            // The full-page loading view appears only when nothing is on screen yet. Later pages
            // and refreshes rely on the pull indicator instead.
            if (newOrders.size() == 0 && hisOrders.size() == 0) {
                loadingLayout.showLoadingDefault();
                emptyView.setVisibility(View.VISIBLE);
                pullRefresh.setVisibility(View.GONE);
            }
        }

        @Override
        public void onFinish() {
            super.onFinish();
            // Always restores the content view and hides the empty background, whether the request
            // succeeded or failed.
            loadingLayout.stopLoading();
            emptyView.setVisibility(View.GONE);
            pullRefresh.setVisibility(View.VISIBLE);
            if (requesting) {
                requesting = false;
            }
            // Ends the pull animation for both pull-down and pull-up.
            pullRefresh.onRefreshComplete();
        }
    }

    public abstract class DialogCallback<T> extends BaseHttpCallback<T> {
        /**
         * Created on the first onStart and then kept, so later requests through the same callback
         * object show the same dialog again.
         */
        Dialog progressDialog = null;

        @Override
        public void onNoNetwork() {
            super.onNoNetwork();
            showToast("当前无网络，请检查网络连接！");
        }

        @Override
        public void onStart(Request request) {
            super.onStart(request);
            if (progressDialog == null) {
                progressDialog = WaitDialogUtil.showWaitDialog(MyOrderActivity.this, "请稍后...",
                        new MyOrderDialogCallback(this), true, null);
            } else {
                progressDialog.show();
            }
        }

        @Override
        public void onFinish() {
            super.onFinish();
            if (progressDialog != null) {
                // Dismissed, not dropped, so the next onStart can call show() on it.
                progressDialog.dismiss();
            }
        }
    }
}
