/*
 * Pull-engine callback that appends each loaded page of SnsBean results to
 * MyCollectionsSnsActivity.snsList.
 */
package com.dorvenia.app.mei.activity.my;

import android.app.Activity;

import com.dorvenia.app.mei.activity.BasePullEngineActivity;
import com.dorvenia.app.mei.entity.SnsBean;

import java.util.List;

class MyCollectionsSnsCallback extends BasePullEngineActivity.PullCallback<List<SnsBean>> {
    final MyCollectionsSnsActivity owner;

    MyCollectionsSnsCallback(MyCollectionsSnsActivity rawOwner, BasePullEngineActivity base, Activity activity) {
        // PullCallback is an inner class of BasePullEngineActivity, so its outer instance is
        // supplied through the qualified base.super(activity) call.
        base.super(activity);
        owner = rawOwner;
    }


    @Override
    public void onDataLoaded(List<SnsBean> snsBeans) {
        // A null or empty page leaves the list as it is. Nothing here clears the list first, so
        // entries accumulate across calls.
        if (snsBeans != null && snsBeans.size() > 0) {
            owner.snsList.addAll(snsBeans);
        }
    }
}
