/*
 * Pull-engine callback for TopticMoreActivity that appends each non-empty page of JoinTopticBean
 * to topticList. Null or empty pages change nothing.
 */
package com.dorvenia.app.mei.activity.sns;

import android.app.Activity;

import com.dorvenia.app.mei.activity.BasePullEngineActivity;
import com.dorvenia.app.mei.entity.JoinTopticBean;

import java.util.List;

class JoinTopticCallback extends BasePullEngineActivity.PullCallback<List<JoinTopticBean>>
{
    final TopticMoreActivity activity;

    JoinTopticCallback(TopticMoreActivity activity, BasePullEngineActivity outer, Activity context)
    {
        // outer.super supplies the enclosing BasePullEngineActivity instance that the inner
        // PullCallback needs.
        outer.super(context);
        this.activity = activity;
    }

    @Override
    public void onData(List<JoinTopticBean> data)
    {
        if (data != null && data.size() > 0)
        {
            activity.topticList.addAll(data);
        }
    }
}
