/*
 * Applies the server's answer to a collect toggle on one hair image. A reply of "1" marks the bean
 * collected and adds one to its count. Any other reply marks it uncollected and takes one away.
 * The bean is then written back at its list position and the activity's adapter is told to redraw.
 */
package com.dorvenia.app.mei.activity.home;

import com.dorvenia.app.mei.entity.GoodHairBean;
import com.dorvenia.app.mei.util.LogUtil;
import com.squareup.okhttp.Request;

class CollectResultCallback extends GoodHairDetalActivity.ListLoadCallback<String> {
    final GoodHairDetalActivity activity;
    private final GoodHairBean hairBean;
    private final int position;

    CollectResultCallback(GoodHairDetalActivity activity, GoodHairBean hairBean, int position) {
        // ListLoadCallback is an inner class of GoodHairDetalActivity, so its constructor needs an
        // enclosing instance, supplied by this qualified super call.
        activity.super();
        this.activity = activity;
        this.hairBean = hairBean;
        this.position = position;
    }

    @Override
    public void onSuccess(String response) {
        if ("1".equals(response)) {
            this.hairBean.isCollect = "1";
            // praiseNum is held as a String, so it is parsed, shifted by one and written back as
            // text; "5" becomes "6" here. A non-numeric value throws NumberFormatException.
            int praiseNum = Integer.parseInt(this.hairBean.praiseNum);
            this.hairBean.praiseNum = String.valueOf(praiseNum + 1);
            this.activity.showToast("收藏成功！");
        } else {
            this.hairBean.isCollect = "0";
            int praiseNum = Integer.parseInt(this.hairBean.praiseNum);
            this.hairBean.praiseNum = String.valueOf(praiseNum - 1);
            this.activity.showToast("取消收藏成功！");
        }
        // The position given at construction must still index the same item in hairImages. The
        // list may not change between the request and this reply.
        this.activity.hairImages.set(this.position, this.hairBean);
        this.activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void onRequestFailed(Request request, Exception e) {
    }

    @Override
    public void onCodeError(int code, String msg) {
        // Code errors are only logged; the bean and the list stay as they were.
        LogUtil.info("wplog", "goCollectImg onCodeError code:" + code + " + msg:" + msg);
    }
}
