/*
 * Handles the booking fragment's shop list responses: a page is appended, or replaces the list
 * when needReload is set, and error 1003 means either no results or no further pages. A network
 * failure shows an error view whose retry repeats the request.
 */
package com.dorvenia.app.mei.activity.fragment;

import com.dorvenia.app.mei.entity.ShopInfo;
import com.squareup.okhttp.Request;

import java.util.List;

class BookingShopCallback extends BookingFragment.ShopRequestCallback<List<ShopInfo>> {
    final BookingFragment fragment;

    BookingShopCallback(BookingFragment fragment) {
        fragment.super();
        this.fragment = fragment;
    }

    @Override
    public void onError(int errorCode, String msg) {
        // Error codes other than 1003 get no handling in this override.
        if (errorCode == 1003) {
            if (fragment.shops.size() == 0) {
                fragment.stateView.showEmpty("没有数据~~~");
            } else {
                // Shops are already shown, so 1003 marks the end of paging; the area and score
                // listeners clear this flag again.
                fragment.requestBlocked = true;
                fragment.showToast("没有更多的啦~~~");
            }
        }
    }

    @Override
    public void onFailure(Request request, Exception e) {
        fragment.stateView.showError(new BookingRetryClickListener(this));
    }

    public void showShops(List<ShopInfo> shops) {
        if (fragment.needReload) {
            fragment.shops.clear();
        }
        if (shops != null) {
            fragment.shops.addAll(shops);
            fragment.shopAdapter.notifyDataSetChanged();
        }
        // Checked after merging, so an empty reload or an empty first page still shows the empty
        // view.
        if (fragment.shops.size() == 0) {
            fragment.stateView.showEmpty("没有数据~~~");
        }
    }

    @Override
    public void onSuccess(List<ShopInfo> data) {
        showShops(data);
    }
}
