/*
 * Handles the reply to an order-cancel request from MyOrderActivity. On success it reloads the
 * order list from the first page. A network failure shows a toast, and a server error code toasts
 * its message and may force a fresh login.
 */
package com.dorvenia.app.mei.activity.my;

import com.dorvenia.app.mei.follow.UserSession;
import com.dorvenia.app.mei.util.LoginPrefs;
import com.squareup.okhttp.Request;

class MyOrderCancelCallback extends MyOrderActivity.DialogCallback<String> {
    final MyOrderActivity owner;

    MyOrderCancelCallback(MyOrderActivity myOrderActivity) {
        // DialogCallback is an inner class of MyOrderActivity, hence the qualified
        // myOrderActivity.super() call.
        myOrderActivity.super();
        owner = myOrderActivity;
    }

    @Override
    public void onSuccess(String response) {
        owner.showToast("取消成功");
        // This sets the same state as MyOrderRefreshClickListener. With refreshing set, the next
        // load clears both order lists; pageIndex 0 restarts paging.
        owner.refreshing = true;
        owner.allLoaded = false;
        owner.pageIndex = 0;
        owner.loadOrders();
        owner.requesting = true;
    }

    /**
     * A network failure shows a toast.
     */
    @Override
    public void onFailure(Request request, Exception exception) {
        owner.showToast("取消失败，请稍后重试！");
    }

    @Override
    public void onCodeError(int code, String msg) {
        owner.showToast(msg);
        // The message is toasted for every code. Code 1400 additionally wipes the stored login
        // prefs and hands off to UserSession.requireLogin.
        if (code == 1400) {
            LoginPrefs.getInstance(owner.getBaseContext()).clear(owner.getBaseContext());
            UserSession.getInstance().requireLogin(owner);
        }
    }
}
