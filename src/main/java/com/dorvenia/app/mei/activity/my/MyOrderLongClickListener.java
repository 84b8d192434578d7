/*
 * Long-press handler for the current-orders list. It builds a two-button MaterialDialog asking
 * whether to cancel the order. The confirm button is wired to a MyOrderCancelListener that
 * remembers the pressed position.
 */
package com.dorvenia.app.mei.activity.my;

import android.view.View;
import android.widget.AdapterView;

import com.flyco.dialog.widget.MaterialDialog;

class MyOrderLongClickListener implements AdapterView.OnItemLongClickListener {

    final MyOrderActivity owner;

    MyOrderLongClickListener(MyOrderActivity myOrderActivity) {
        owner = myOrderActivity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        final MaterialDialog dialog = new MaterialDialog(owner);
        dialog.setTitle("删除提醒");
        dialog.content("您确定取消该订单？");
        dialog.btnText("确定", "取消");
        dialog.setOnBtnClickL(new MyOrderCancelListener(this, dialog, position),
                null);
        dialog.show();
        // Returning true consumes the long press, so no item click follows it.
        return true;
    }


}
