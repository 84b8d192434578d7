/*
 * Callback for the shop detail request. Success shows the content, hides the background view,
 * stores the response and binds it when non-null; code errors only toast, while network errors
 * call the activity's retryLoad.
 */
package com.dorvenia.app.mei.activity.book;

import android.view.View;

import com.dorvenia.app.mei.entity.ShopDetailResponse;
import com.squareup.okhttp.Request;

class ShopDetailCallback extends BussinessInfoActivity.NetCallback<ShopDetailResponse> {

    final BussinessInfoActivity activity;

    ShopDetailCallback(BussinessInfoActivity activity) {
        activity.super();
        this.activity = activity;
    }

    @Override
    public void onCodeError(int code, String errorMessage) {
        activity.showToast(errorMessage);
    }

    @Override
    public void onSuccess(ShopDetailResponse obj) {
        showShopDetail(obj);
    }

    @Override
    public void onError(Request request, Exception e) {
        activity.retryLoad();
    }

    public void showShopDetail(ShopDetailResponse response) {
        activity.loadingView.showContent();
        activity.bankBg.setVisibility(View.GONE);
        activity.scrollView.setVisibility(View.VISIBLE);
        activity.shopDetail = response;
        // The views switch before this null check, so a null response leaves the content shown but
        // unbound.
        if(activity.shopDetail != null) {
            activity.bindShopDetail(activity.shopDetail);
        }
    }
}
