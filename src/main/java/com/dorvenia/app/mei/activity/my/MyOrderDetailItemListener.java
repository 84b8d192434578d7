/*
 * Row-click handler for the current-orders list. It takes the tapped MyOrderBean from
 * newOrderAdapter and opens OrderDetailActivity with it, asking for a result under code 1.
 */
package com.dorvenia.app.mei.activity.my;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dorvenia.app.mei.activity.my.order.OrderDetailActivity;
import com.dorvenia.app.mei.entity.MyOrderBean;

class MyOrderDetailItemListener implements AdapterView.OnItemClickListener {

    final MyOrderActivity owner;

    MyOrderDetailItemListener(MyOrderActivity myOrderActivity) {
        owner = myOrderActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        MyOrderBean myOrder = (MyOrderBean) owner.newOrderAdapter.getItem(position);
        Intent intent = new Intent(owner, OrderDetailActivity.class);
        // The whole bean travels as the "orderBean" extra, so MyOrderBean must be Serializable or
        // Parcelable for this putExtra call to compile.
        intent.putExtra("orderBean", myOrder);
        owner.startActivityForResult(intent, 1);
    }


}
