/*
 * Handles the server reply to a collect or uncollect request made from the image viewer. It
 * updates the activity's shared lists, icon and title according to showType. In mode 1 it flips
 * the current hair's collect flag and icon. In mode 2 it removes the current item from both
 * parallel lists, then either refreshes the pager or, when nothing is left, returns a refresh
 * result and closes. A 1400 error clears the stored login and calls UserSession.requireLogin, and
 * network failures are ignored.
 */
package com.dorvenia.app.mei.activity.my.hair;

import android.content.Intent;

import com.dorvenia.app.mei.R;
import com.dorvenia.app.mei.entity.GoodHairBean;
import com.dorvenia.app.mei.follow.UserSession;
import com.dorvenia.app.mei.util.LoginPrefs;
import com.dorvenia.app.mei.util.LogUtil;
import com.squareup.okhttp.Request;

class CollectImgCallback extends ImageShowAndDoActivity.RequestCallback<String> {

    final ImageShowAndDoActivity activity;

    CollectImgCallback(ImageShowAndDoActivity activity) {
        activity.super();
        this.activity = activity;
    }

    @Override
    public void onCodeError(int code, String msg) {
        LogUtil.info("wplog", "goCollectImg onCodeError code:" + code + " + msg:" + msg);
        // Code 1400 wipes the stored login before requireLogin runs; other codes are only logged.
        if (code == 1400) {
            LoginPrefs.getInstance(activity.getBaseContext()).clear(activity.getBaseContext());
            UserSession.getInstance().requireLogin(activity);
        }
    }

    @Override
    public void onFailure(Request request, Exception e) {

    }

    @Override
    public void onResponse(String response) {
        // Set before the switch so any later result intent, including the empty-list one below,
        // reports that the caller should refresh.
        activity.isRefreshNeeded = true;
        LogUtil.info("wplog", "goCollectImg onResponse response:" + response);
        switch (activity.showType) {
            case 1: {
                GoodHairBean hairBean = (GoodHairBean) activity.goodHairs.get(activity.currentPosition);
                // A body of exactly "1" means the hair is now collected; any other body, including
                // null, is treated as uncollected.
                if ("1".equals(response)) {
                    hairBean.isCollect = "1";
                    activity.showToast("收藏成功！");
                    activity.collectView.setImageResource(R.drawable.btn_store_favorites_red_slide);
                } else {
                    hairBean.isCollect = "0";
                    activity.showToast("取消收藏成功！");
                    activity.collectView.setImageResource(R.drawable.btn_store_favorites_slide);
                }
            }
            break;
            case 2: {
                // collectHairs and imageUrls are parallel lists indexed by currentPosition, so
                // both drop the same entry to keep their indexes aligned.
                activity.collectHairs.remove(activity.currentPosition);
                activity.imageUrls.remove(activity.currentPosition);
                LogUtil.info("wplog", "goCollectImg remove.size():" + activity.collectHairs.size());
                // The title pairs the old position with the new size; for example, removing item 3
                // of 5 (currentPosition 2) shows "3/4".
                activity.titleView.setText((activity.currentPosition + 1) + "/" + activity.collectHairs.size());
                // 切换视图数据
                if (activity.collectHairs.size() > 0) {
                    activity.photoAdapter.notifyDataSetChanged();
                } else {
                    // Nothing is left to show, so the viewer returns result code 1 with the
                    // isRefresh extra before it closes.
                    Intent intent = new Intent();
                    intent.putExtra("isRefresh", activity.isRefreshNeeded);
                    activity.setResult(1, intent);
                    activity.finish();
                }
            }
            break;
        }
    }
}
