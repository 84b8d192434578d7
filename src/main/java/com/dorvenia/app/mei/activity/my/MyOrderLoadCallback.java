/*
 * Handles each page of the order-list request for MyOrderActivity. It parses the JSON reply into
 * MyOrderBean objects, clears both lists first on a refresh and appends new orders through
 * addOrders. It shows an empty-state message when both lists end up empty. Error code 1400 forces
 * a fresh login and 1003 shows the empty state. Other codes and network failures call retryLoad.
 */
package com.dorvenia.app.mei.activity.my;

import android.text.TextUtils;
import android.view.View;

import com.dorvenia.app.mei.entity.MyOrderBean;
import com.dorvenia.app.mei.follow.UserSession;
import com.dorvenia.app.mei.util.LogUtil;
import com.dorvenia.app.mei.util.LoginPrefs;
import com.squareup.okhttp.Request;

import java.util.List;

class MyOrderLoadCallback extends MyOrderActivity.ListCallback<String> {
    final MyOrderActivity owner;

    MyOrderLoadCallback(MyOrderActivity myOrderActivity) {
        myOrderActivity.super();
        owner = myOrderActivity;
    }

    @Override
    public void onSuccess(String response) {
        // A null or empty body is ignored entirely, leaving the lists and views as they were.
        if (!TextUtils.isEmpty(response)) {
            List<MyOrderBean> result = owner.gson.fromJson(response, new MyOrderListTypeToken(this).getType());
            // Clearing happens after parsing and only on a refresh, so a pull-up page appends. For
            // example, a refresh that returns 3 orders ends with only the orders added from those
            // 3.
            if (owner.refreshing) {
                owner.newOrders.clear();
                owner.hisOrders.clear();
            }
            if (result != null && result.size() > 0) {
                owner.addOrders(result);
            } else {
                // An empty page while orders are already shown means paging ran out. In that case
                // the user gets a toast rather than the empty-state message.
                if (owner.newOrders.size() > 0 || owner.hisOrders.size() > 0) {
                    owner.showToast("没有更多了~");
                }
            }
            // This check runs after any append, so it fires only when the lists are still empty
            // after the page is handled.
            if (owner.newOrders.size() == 0 && owner.hisOrders.size() == 0) {
                owner.loadingLayout.showMessage("您还没有订单！");
                owner.newOrderFlag.setVisibility(View.GONE);
                owner.hisOrderFlag.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onCodeError(int code, String msg) {
        LogUtil.info("wplog", "MyOrder onCodeError code:" + code + " + msg:" + msg);
        if (1400 == code) {
            LoginPrefs.getInstance(owner.getBaseContext()).clear(owner.getBaseContext());
            UserSession.getInstance().requireLogin(owner);
        } else if (1003 == code) {
            owner.loadingLayout.showMessage("您还没有订单！");
            owner.newOrderFlag.setVisibility(View.GONE);
            owner.hisOrderFlag.setVisibility(View.GONE);
        } else {
            owner.retryLoad();
        }

    }

    @Override
    public void onFailure(Request request, Exception exception) {
        owner.retryLoad();
    }
}
