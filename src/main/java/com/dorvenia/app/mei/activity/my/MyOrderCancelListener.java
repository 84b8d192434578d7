/*
 * Confirm-button handler of the cancel-order dialog opened by MyOrderLongClickListener. It closes
 * the dialog, looks up the order at the stored position in newOrderAdapter and asks
 * MyOrderActivity to cancel it by key.
 */
package com.dorvenia.app.mei.activity.my;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.MaterialDialog;
import com.dorvenia.app.mei.entity.MyOrderBean;

class MyOrderCancelListener implements OnBtnClickL {
    final MyOrderLongClickListener owner;
    private final MaterialDialog dialog;
    private final int position;

    MyOrderCancelListener(MyOrderLongClickListener myOrderLongClickListener, MaterialDialog dialog, int position) {
        owner = myOrderLongClickListener;
        this.dialog = dialog;
        this.position = position;
    }

    @Override
    public void onBtnClick() {
        // The dialog is dismissed first, so it closes even when no order is found.
        dialog.dismiss();
        MyOrderBean myOrderBean = (MyOrderBean) owner.owner.newOrderAdapter.getItem(position);
        // A null item at that position skips the cancel request.
        if (myOrderBean != null) {
            owner.owner.cancelOrder(myOrderBean.key);
        }
    }
}
