/*
 * Collects each page of topics loaded by the pull engine into the activity's topics list.
 */
package com.dorvenia.app.mei.activity.sns;

import android.app.Activity;

import com.dorvenia.app.mei.activity.BasePullEngineActivity;
import com.dorvenia.app.mei.entity.JoinTopticData;

class JoinTopicCallback extends BasePullEngineActivity.PullCallback<JoinTopticData>
{
    final JoinTopticActivity activity;

    JoinTopicCallback(JoinTopticActivity activity, BasePullEngineActivity pullactivity, Activity context)
    {
        // Qualified superclass call: PullCallback is an inner class, so pullactivity becomes its
        // enclosing instance.
        pullactivity.super(context);
        this.activity = activity;
    }

    @Override
    public void onDataLoaded(JoinTopticData data)
    {
        if (data != null && data.topicList != null)
        {
            activity.topics.addAll(data.topicList);
        }
    }
}
