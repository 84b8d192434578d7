/*
 * Click handler that re-requests the shop detail through the activity owning the given
 * NetCallback, with no state change of its own.
 */
package com.dorvenia.app.mei.activity.book;

import android.view.View;

class ShopDialogClickListener implements View.OnClickListener {

    final BussinessInfoActivity.NetCallback callback;

    ShopDialogClickListener(BussinessInfoActivity.NetCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        callback.activity.requestShopDetail();
    }

}
