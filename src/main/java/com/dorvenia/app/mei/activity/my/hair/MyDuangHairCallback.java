/*
 * Loads the user's collected Duang hairstyle list into MyDuangHairFragment, appending each reply
 * to the fragment's duangs list. It shows an empty state when nothing is there. The fragment's
 * isRefreshing flag tells it whether to drop old items first. Network loss shows a toast, failures
 * show the load-error view, and a 1400 code clears the stored login and requires login again.
 */
package com.dorvenia.app.mei.activity.my.hair;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.dorvenia.app.mei.activity.BaseActivity;
import com.dorvenia.app.mei.entity.MyDuanHairBean;
import com.dorvenia.app.mei.follow.UserSession;
import com.dorvenia.app.mei.net.callback.HttpCallback;
import com.dorvenia.app.mei.util.LoginPrefs;
import com.dorvenia.app.mei.util.LogUtil;
import com.squareup.okhttp.Request;

import java.util.List;

class MyDuangHairCallback extends HttpCallback<List<MyDuanHairBean>> {

    final MyDuangHairFragment fragment;

    MyDuangHairCallback(MyDuangHairFragment myDuangHairFragment, Activity context) {
        super(context);
        this.fragment = myDuangHairFragment;
    }

    @Override
    public void onNoNetwork() {
        super.onNoNetwork();
        fragment.showToast("当前无网络，请检查网络连接！");
    }

    @Override
    public void onCodeError(int code, String msg) {
        super.onCodeError(code, msg);
        // A message containing the character 空 is read as an empty-list reply and shows the
        // no-data view.
        if (!TextUtils.isEmpty(msg) && msg.indexOf("空") > -1) {
            fragment.statusView.showNoData("暂时还没有收藏DUANG发型");
        }
        if (code == 1400) {
            LoginPrefs.getInstance(fragment.getActivity()).clear(fragment.getActivity());
            UserSession.getInstance().requireLogin((BaseActivity) fragment.getActivity());
        }
    }

    @Override
    public void onFailure(Request request, Exception e) {
        fragment.showLoadError();
    }

    public void showData(List<MyDuanHairBean> response) {
        // On a refresh the old items are cleared only once a reply arrives. The flag is then reset
        // so later loads append.
        if (fragment.isRefreshing) {
            fragment.duangs.clear();
            fragment.isRefreshing = false;
        }
        LogUtil.info("wplog", "MyDuanHair onResponse() response:" + response);
        // A null or empty response adds nothing and skips the adapter notify.
        if (response != null && response.size() > 0) {
            fragment.duangs.addAll(response);
            fragment.duangAdapter.notifyDataSetChanged();
        }
        // The check uses the whole list, not this response, so an empty extra page after earlier
        // data keeps the list visible.
        if (fragment.duangs.size() == 0) {
            fragment.listView.setVisibility(View.GONE);
            fragment.bankBgView.setVisibility(View.VISIBLE);
            fragment.statusView.showNoData("暂时还没有收藏DUANG发型");
        }
    }

    @Override
    public void onResponse(List<MyDuanHairBean> response) {
        // The raw List cast only forwards the same list to showData.
        showData((List) response);
    }
}
