/*
 * Row-click handler for the history-orders list. It matches MyOrderDetailItemListener but reads
 * from hisOrderAdapter.
 */
package com.dorvenia.app.mei.activity.my;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dorvenia.app.mei.activity.my.order.OrderDetailActivity;
import com.dorvenia.app.mei.entity.MyOrderBean;

class MyOrderListItemClickListener implements AdapterView.OnItemClickListener {

    final MyOrderActivity owner;

    MyOrderListItemClickListener(MyOrderActivity myOrderActivity) {
        owner = myOrderActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped order is sent under the same "orderBean" key and request code 1 that the
        // current-orders path uses.
        MyOrderBean order = (MyOrderBean) owner.hisOrderAdapter.getItem(position);
        Intent intent = new Intent(owner, OrderDetailActivity.class);
        intent.putExtra("orderBean", order);
        owner.startActivityForResult(intent, 1);
    }

}
