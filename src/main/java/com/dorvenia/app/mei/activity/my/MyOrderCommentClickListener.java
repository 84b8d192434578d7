/*
 * Comment-button callback for history orders. It reads the order at the tapped position from
 * hisOrderAdapter and opens OrderCommentActivity with the shop, barber and order identifiers.
 */
package com.dorvenia.app.mei.activity.my;

import android.content.Intent;
import android.view.View;

import com.dorvenia.app.mei.activity.my.order.OrderCommentActivity;
import com.dorvenia.app.mei.adapter.my.MyOrderAdapter;
import com.dorvenia.app.mei.entity.MyOrderBean;

class MyOrderCommentClickListener implements MyOrderAdapter.MyOrderItemClickCallback {
    final MyOrderActivity owner;

    MyOrderCommentClickListener(MyOrderActivity myOrderActivity) {
        owner = myOrderActivity;
    }

    @Override
    public void onItemClick(View view, int position) {
        MyOrderBean myOrderBean = (MyOrderBean) owner.hisOrderAdapter.getItem(position);
        if (myOrderBean != null) {
            // shopId, barberId, barberName and orderId are the extra keys the receiving activity
            // has to read. A null item opens nothing.
            Intent intent = new Intent(owner, OrderCommentActivity.class);
            intent.putExtra("shopId", myOrderBean.shop_id);
            intent.putExtra("barberId", myOrderBean.barber_id);
            intent.putExtra("barberName", myOrderBean.barber_name);
            intent.putExtra("orderId", myOrderBean.id);
            // Request code 1 is also used by MyOrderDetailItemListener and
            // MyOrderListItemClickListener.
            owner.startActivityForResult(intent, 1);
        }
    }
}
