/*
 * Pull-to-refresh handler for the order ScrollView that chooses its action from the current pull
 * direction. A pull from the top defers to onPullDownRefresh; a pull from the bottom loads the
 * next page.
 */
package com.dorvenia.app.mei.activity.my;

import android.widget.ScrollView;

import com.dorvenia.app.mei.util.LogUtil;
import com.dorvenia.app.mei.widget.pulltorefresh.PullToRefreshBase;

class MyOrderRefreshListener implements PullToRefreshBase.OnRefreshListener<ScrollView> {
    final MyOrderActivity owner;

    MyOrderRefreshListener(MyOrderActivity myOrderActivity) {
        owner = myOrderActivity;
    }


    @Override
    public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
        if (PullToRefreshBase.Mode.PULL_FROM_START == owner.pullRefresh.getCurrentMode()) {
            owner.onPullDownRefresh();
        } else if (PullToRefreshBase.Mode.PULL_FROM_END == owner.pullRefresh.getCurrentMode()) {
            owner.refreshing = false;
            // The offset is the number of orders already held, for example 10 new plus 5 history
            // gives pageIndex 15. refreshing is false, so the reply appends rather than clears.
            owner.pageIndex = owner.newOrders.size() + owner.hisOrders.size();
            LogUtil.info("wplog", "上拉  index:" + owner.pageIndex);
            owner.loadOrders();
        }
    }
}
