/*
 * Click handler that asks the shop info activity to request its shop detail again, with no other
 * effect.
 */
package com.dorvenia.app.mei.activity.book;

import android.view.View;

class ShopInfoClickListener implements View.OnClickListener {

    final BussinessInfoActivity activity;

    ShopInfoClickListener(BussinessInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.requestShopDetail();
    }

}
