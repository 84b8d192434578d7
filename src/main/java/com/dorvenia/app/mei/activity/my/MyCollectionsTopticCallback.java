/*
 * Pull-engine callback that appends each loaded page of JoinTopticBean entries to
 * MyCollectionsTopticActivity.topticList.
 */
package com.dorvenia.app.mei.activity.my;

import android.app.Activity;

import com.dorvenia.app.mei.activity.BasePullEngineActivity;
import com.dorvenia.app.mei.entity.JoinTopticBean;

import java.util.List;

class MyCollectionsTopticCallback extends BasePullEngineActivity.PullCallback<List<JoinTopticBean>> {
    final MyCollectionsTopticActivity owner;

    MyCollectionsTopticCallback(MyCollectionsTopticActivity outer, BasePullEngineActivity base, Activity activity) {
        // The qualified base.super(activity) call binds the inner PullCallback superclass to the
        // given BasePullEngineActivity instance.
        base.super(activity);
        owner = outer;
    }


    @Override
    public void onDataLoaded(List<JoinTopticBean> joinTopticBeans) {
        // Null or empty pages are skipped. Existing entries are kept, so results from successive
        // calls pile up in topticList.
        if (joinTopticBeans != null && joinTopticBeans.size() > 0) {
            owner.topticList.addAll(joinTopticBeans);
        }
    }
}
