/*
 * Passes a review button click and the order position captured at bind time to the adapter's
 * callback.
 */
package com.dorvenia.app.mei.adapter.my;

import android.view.View;

class MyOrderClickListener implements View.OnClickListener {
    final MyOrderAdapter adapter;
    private final int position;

    MyOrderClickListener(MyOrderAdapter myOrderAdapter, int i) {
        adapter = myOrderAdapter;
        position = i;
    }

    @Override
    public void onClick(View view) {
        adapter.listener.onItemClick(view, position);
    }
}
