/*
 * Loads the user's collected hairstyle list into MyChooseHairFragment, merging it into the
 * fragment's hairs list. It shows an empty state when no items remain. The fragment's isRefreshing
 * flag decides whether old items are dropped first. Any code error or network failure shows the
 * load-error view, and code 1400 also clears the stored login and requires login again.
 */
package com.dorvenia.app.mei.activity.my.hair;

import android.view.View;

import com.dorvenia.app.mei.activity.BaseActivity;
import com.dorvenia.app.mei.entity.MyHairCollectBean;
import com.dorvenia.app.mei.follow.UserSession;
import com.dorvenia.app.mei.util.LoginPrefs;
import com.dorvenia.app.mei.util.LogUtil;
import com.squareup.okhttp.Request;

import java.util.List;

class MyHairCallback extends MyChooseHairFragment.HairLoadCallback<List<MyHairCollectBean>> {

    final MyChooseHairFragment fragment;

    MyHairCallback(MyChooseHairFragment fragment) {
        fragment.super();
        this.fragment = fragment;
    }

    @Override
    public void onCodeError(int code, String msg) {
        // Every code error, not only 1400, switches to the load-error view before any login
        // handling.
        fragment.showLoadError();
        if (1400 == code) {
            LoginPrefs.getInstance(fragment.getActivity()).clear(fragment.getActivity());
            UserSession.getInstance().requireLogin((BaseActivity) fragment.getActivity());
        }
        LogUtil.info("wplog", "MyHair onCodeError() code:" + code + " + msg:" + msg);
    }

    @Override
    public void onFailure(Request request, Exception e) {
        fragment.showLoadError();
    }

    public void showData(List<MyHairCollectBean> response) {
        LogUtil.info("wplog", "MyHair onResponse() response:" + response);
        if (fragment.isRefreshing) {
            fragment.hairs.clear();
            fragment.isRefreshing = false;
        }
        if (response != null && response.size() > 0) {
            fragment.hairs.addAll(response);
            // The adapter is given this response list itself, while hairs holds every item added
            // since the last refresh.
            fragment.hairAdapter.setHairList(response);
        }
        LogUtil.info("wplog", "initData datas.size():" + fragment.hairs.size());
        // An empty total after the merge hides the list and shows the no-data view.
        if (fragment.hairs.size() == 0) {
            fragment.hairList.setVisibility(View.GONE);
            fragment.bankBgView.setVisibility(View.VISIBLE);
            fragment.statusView.showNoData("没有相关数据");
        }
    }

    @Override
    public void onResponse(List<MyHairCollectBean> response) {
        showData((List) response);
    }
}
