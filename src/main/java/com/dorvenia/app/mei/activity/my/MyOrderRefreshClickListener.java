/*
 * Click handler that restarts the order list from scratch. It sets the same refresh state that
 * MyOrderCancelCallback sets after a successful cancel, then calls loadOrders.
 */
package com.dorvenia.app.mei.activity.my;

import android.view.View;

class MyOrderRefreshClickListener implements View.OnClickListener {

    final MyOrderActivity owner;

    MyOrderRefreshClickListener(MyOrderActivity myOrderActivity) {
        owner = myOrderActivity;
    }

    @Override
    public void onClick(View v) {
        owner.refreshing = true;
        owner.allLoaded = false;
        owner.pageIndex = 0;
        owner.loadOrders();
        owner.requesting = true;
    }
}
