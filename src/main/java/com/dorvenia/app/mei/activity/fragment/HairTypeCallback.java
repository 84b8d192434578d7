/*
 * Stores the hair types from the response in the shared HairTypeManager and has the hair fragment
 * show them. Errors and failures are ignored, and the empty onStart skips the base start handling.
 * onFinish clears hairTypesRequested.
 */
package com.dorvenia.app.mei.activity.fragment;

import android.app.Activity;

import com.dorvenia.app.mei.entity.HairTypeBean;
import com.dorvenia.app.mei.follow.HairTypeManager;
import com.dorvenia.app.mei.net.callback.HttpCallback;
import com.squareup.okhttp.Request;

import java.util.ArrayList;

class HairTypeCallback extends HttpCallback<ArrayList<HairTypeBean>> {
    final HairFragment fragment;

    HairTypeCallback(HairFragment fragment, Activity activity) {
        super(activity);
        this.fragment = fragment;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onError(int errorCode, String msg) {
    }

    @Override
    public void onFailure(Request request, Exception e) {
    }

    public void showHairTypes(ArrayList<HairTypeBean> hairTypes) {
        HairTypeManager.getInstance().setHairTypes(hairTypes);
        fragment.showHairTypes();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        fragment.hairTypesRequested = false;
    }

    @Override
    public void onSuccess(ArrayList<HairTypeBean> data) {
        showHairTypes(data);
    }
}
