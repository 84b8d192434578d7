/*
 * Pull-engine callback for the followed-users screen. It takes friendList out of each loaded
 * SnsAttentionData and appends it to MyFoucesActivity.attentionList.
 */
package com.dorvenia.app.mei.activity.my;

import android.app.Activity;

import com.dorvenia.app.mei.activity.BasePullEngineActivity;
import com.dorvenia.app.mei.entity.SnsAttentionBean;
import com.dorvenia.app.mei.entity.SnsAttentionData;

import java.util.List;

class MyFocusCallback extends BasePullEngineActivity.PullCallback<SnsAttentionData> {
    final MyFoucesActivity owner;

    MyFocusCallback(MyFoucesActivity rawOwner, BasePullEngineActivity base, Activity activity) {
        // base.super(activity) is required because PullCallback is an inner class of
        // BasePullEngineActivity.
        base.super(activity);
        owner = rawOwner;
    }

    @Override
    public void onDataLoaded(SnsAttentionData data) {
        // A null response or null friendList adds nothing. The target list is never cleared here,
        // so pages are appended.
        if (data != null && data.friendList != null) {
            List<SnsAttentionBean> list = data.friendList;
            owner.attentionList.addAll(list);
        }
    }
}
