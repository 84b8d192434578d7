/*
 * Pull-engine callback that unpacks FansData and appends its fansList to MyFansActivity.fansList.
 */
package com.dorvenia.app.mei.activity.my;

import android.app.Activity;

import com.dorvenia.app.mei.activity.BasePullEngineActivity;
import com.dorvenia.app.mei.entity.FansData;

class MyFansCallback extends BasePullEngineActivity.PullCallback<FansData> {
    final MyFansActivity owner;

    MyFansCallback(MyFansActivity rawOwner, BasePullEngineActivity base, Activity activity) {
        // The qualified super call attaches the inner PullCallback to the given
        // BasePullEngineActivity.
        base.super(activity);
        owner = rawOwner;
    }


    @Override
    public void onDataLoaded(FansData data) {
        // Both the response and its inner list are null-checked. An empty fansList still reaches
        // addAll, which leaves the target unchanged.
        if (data != null && data.fansList != null) {
            owner.fansList.addAll(data.fansList);
        }
    }
}
