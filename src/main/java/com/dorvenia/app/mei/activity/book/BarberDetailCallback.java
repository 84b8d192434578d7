/*
 * Handles the barber detail request: code errors and network errors both show the activity's
 * load-error state, while success reveals the content views and binds the returned bean.
 */
package com.dorvenia.app.mei.activity.book;

import android.view.View;

import com.dorvenia.app.mei.entity.BarbersDetailBean;
import com.squareup.okhttp.Request;

class BarberDetailCallback extends BarberDetailActivity.NetworkErrorCallback<BarbersDetailBean> {

    final BarberDetailActivity activity;

    BarberDetailCallback(BarberDetailActivity activity) {
        // The qualified super call builds the inner NetworkErrorCallback part bound to the given
        // activity instance.
        activity.super();
        this.activity = activity;
    }

    @Override
    public void onCodeError(int code, String errorMessage) {
        activity.showLoadError();
    }

    @Override
    public void onSuccess(BarbersDetailBean obj) {
        showBarberDetail(obj);
    }

    @Override
    public void onError(Request request, Exception e) {
        activity.showLoadError();
    }

    public void showBarberDetail(BarbersDetailBean barbersDetailBean) {
        activity.statusView.showContent();
        activity.bankBgView.setVisibility(View.GONE);
        activity.scrollView.setVisibility(View.VISIBLE);
        activity.barberDetail = barbersDetailBean;
        // The views switch before this null check, so a null bean leaves the content shown but
        // unbound.
        if(activity.barberDetail != null) activity.bindBarberDetail(activity.barberDetail);
    }
}
