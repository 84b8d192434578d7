/*
 * Close-button handler that sets result code 1006 for the calling activity and then finishes
 * MyOrderActivity.
 */
package com.dorvenia.app.mei.activity.my;

import android.view.View;

class MyOrderCloseClickListener implements View.OnClickListener {

    final MyOrderActivity owner;

    MyOrderCloseClickListener(MyOrderActivity myOrderActivity) {
        owner = myOrderActivity;
    }

    @Override
    public void onClick(View v) {
        owner.setResult(1006);
        owner.finish();
    }
}
