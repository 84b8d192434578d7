/*
 * Receives the female hair type list for FemaleHairFragment. A non-empty result is handed to
 * addFemaleItems. Code errors are logged with the fragment's log tag.
 */
package com.dorvenia.app.mei.activity.home;

import com.dorvenia.app.mei.entity.HairTypeBean;
import com.dorvenia.app.mei.util.LogUtil;
import com.squareup.okhttp.Request;

import java.util.List;

class HairListCallback extends FemaleHairFragment.HairRequestCallback<List<HairTypeBean>> {
    final FemaleHairFragment fragment;

    HairListCallback(FemaleHairFragment fragment) {
        // HairRequestCallback is an inner class of FemaleHairFragment, so the fragment is given as
        // its enclosing instance.
        fragment.super();
        this.fragment = fragment;
    }

    public void onHairListLoaded(List<HairTypeBean> models) {
        LogUtil.info("wplog", "initData() onResponse response:" + models);
        // A null or empty list leaves the fragment's items as they were.
        if (models != null && models.size() > 0) {
            this.fragment.addFemaleItems(models);
        }
        this.fragment.hairTypes.size();
    }

    /**
     * A network failure shows the failure view with a retry, and code errors are only logged.
     */
    @Override
    public void onRequestFailed(Request request, Exception e) {
        fragment.showLoadFail();
    }

    @Override
    public void onCodeError(int code, String msg) {
        LogUtil.info("wplog", "initData() onCodeError code:" + code + " + msg:" + msg);
    }

    @Override
    public void onSuccess(List<HairTypeBean> t) {
        onHairListLoaded(t);
    }
}
