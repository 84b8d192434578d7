/*
 * Shows the order passed from a booking screen and asks for name and phone, both prefilled from
 * the saved login. Submitting first sends the order details; the callback then calls commitOrder
 * with the returned key, the service JSON, the name and the remark, which sends the contact data.
 * Back and the back icon ask for confirmation before leaving. A 1006 result from the success page
 * is passed up as 1006 so the booking screen reloads.
 */
package com.dorvenia.app.mei.activity.book;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvenia.app.mei.R;
import com.dorvenia.app.mei.activity.base.BaseActivity;
import com.dorvenia.app.mei.entity.OrderBean;
import com.dorvenia.app.mei.image.ApiUrls;
import com.dorvenia.app.mei.net.RequestParams;
import com.dorvenia.app.mei.net.callback.BaseHttpCallback;
import com.dorvenia.app.mei.net.request.HttpRequest;
import com.dorvenia.app.mei.util.LoginPrefs;
import com.dorvenia.app.mei.view.WaitDialogUtil;
import com.flyco.dialog.widget.MaterialDialog;
import com.google.gson.Gson;
import com.squareup.okhttp.Request;

import java.util.List;
import java.util.Map;

/**
 * Order preview opened by the booking screens (request 1006, "OrderBean"). Submitting builds the
 * order (SUBMIT_ORDER, the reply is its key), then commits it with the name and phone
 * (SUBMIT_BOOK) and opens BookResultActivity; its 1006 result is handed back.
 */
public class BookPreviewActivity extends BaseActivity {

    /**
     * Given a pre-draw listener as soon as it is found, so that listener runs before the first
     * draw.
     */
    View previewView;
    private OrderBean order;
    private EditText nameInput;
    private EditText phoneInput;

    /** Requests of this screen, each with a wait dialog while it runs. */
    public abstract class BookPreviewCallback<T> extends BaseHttpCallback<T> {
        /**
         * Set in onStart and dismissed in onFinish; null when no dialog was shown.
         */
        Dialog loadingDialog;

        @Override
        public void onStart(Request request) {
            super.onStart(request);
            loadingDialog = WaitDialogUtil.showWaitDialog(BookPreviewActivity.this, "请稍后...",
                    new BookPreviewDialogCallback(this), true, null);
        }

        @Override
        public void onNoNetwork() {
            super.onNoNetwork();
            // Offline only gives a toast; this screen keeps its content and the user can submit
            // again.
            showToast("当前无网络，请检查网络连接！");
        }

        @Override
        public void onFinish() {
            super.onFinish();
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_book_preview;
    }

    @Override
    protected void loadData() {
        // Every field shown below comes from this bean, so it must be passed.
        order = (OrderBean) getIntent().getSerializableExtra("OrderBean");
        previewView = findViewById(R.id.ll_content);
        previewView.getViewTreeObserver().addOnPreDrawListener(new BookPreviewPreDrawListener(this));
        // serviceItem is the JSON array the booking screen built; the list type comes from
        // BookPreviewListType.
        List<String> services = new Gson().fromJson(order.serviceItem, new BookPreviewListType(this).getType());
        ((TextView) findViewById(R.id.tv_shop_name)).setText(order.shopName);
        ((TextView) findViewById(R.id.tv_shop_address)).setText(order.shopAddress);
        ((TextView) findViewById(R.id.tv_barber_name)).setText(order.barberBean.name + "  " + order.barberBean.position);
        ((TextView) findViewById(R.id.tv_service_time)).setText(order.serviceTime);
        ((TextView) findViewById(R.id.tv_service_item)).setText(TextUtils.join("  ", services));
        ((TextView) findViewById(R.id.tv_remarks)).setText(order.content);
        // Prefilled with the saved user name and account; both can be edited before submitting.
        nameInput = (EditText) findViewById(R.id.et_name);
        phoneInput = (EditText) findViewById(R.id.et_phone);
        nameInput.setText(LoginPrefs.getInstance(this).getUsername());
        phoneInput.setText(LoginPrefs.getInstance(this).getAccount());
        findViewById(R.id.tv_commit).setOnClickListener(new BookPreviewClickListener(this));
        findViewById(R.id.iv_back).setOnClickListener(this);
    }

    /**
     * Checks the trimmed name and phone first: a field of only spaces counts as empty, so nothing
     * is sent.
     */
    void buildOrder() {
        String userName = nameInput.getText().toString().trim();
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(phoneInput.getText().toString().trim())) {
            showToast("请填写姓名和手机号");
            return;
        }
        // serverName gets the raw JSON string of service names, and orderDate the day_time string
        // the booking screen built.
        Map<String, String> params = RequestParams.create();
        params.put("shopId", order.shopId);
        params.put("barberId", order.barberBean.id);
        params.put("serverName", order.serviceItem);
        params.put("orderDate", order.orderDate);
        new HttpRequest.RequestBuilder().url(ApiUrls.SUBMIT_ORDER).params(params)
                .header("sessionid", LoginPrefs.getInstance(this).getSessionId())
                .execute(new BuildOrderCallback(this, order.serviceItem, userName, order.content));
    }

    /**
     * Sends the key with contact data; the phone is read from the field again now, so an edit
     * after building the order is what goes out.
     */
    void commitOrder(String orderKey, String serviceId, String userName, String remark) {
        Map<String, String> params = RequestParams.create();
        params.put("orderKey", orderKey);
        params.put("name", userName);
        params.put("phone", phoneInput.getText().toString().trim());
        params.put("content", remark);
        new HttpRequest.RequestBuilder().url(ApiUrls.SUBMIT_BOOK).params(params)
                .header("sessionid", LoginPrefs.getInstance(this).getSessionId())
                .execute(new CommitOrderCallback(this));
    }

    /**
     * Clicks wired here go through the same confirmation as the system back key.
     */
    @Override
    public void onClick(View v) {
        onBackPressed();
    }

    /** Leaving asks once; its only button closes the preview without booking. */
    @Override
    public void onBackPressed() {
        // The dialog's one button is given the dialog itself, so its listener can dismiss it
        // before closing.
        MaterialDialog dialog = new MaterialDialog(this);
        dialog.content("确定放弃本次预约吗？").btnText("确定");
        dialog.setOnBtnClickL(new BookPreviewDialogListener(this, dialog));
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the success result up the chain and closes, so the booking screen reloads.
        if (requestCode == 1006 && resultCode == 1006) {
            setResult(1006);
            finish();
        }
    }
}
