/*
 * Removes one chosen topic tag from the post editor when its remove control is clicked: the tag
 * view leaves the layout, the topic leaves selectedTopics, and the layout hides once it is empty.
 */
package com.dorvenia.app.mei.activity.sns;

import android.view.View;

import com.dorvenia.app.mei.entity.JoinTopticBean;

class RemoveTopicClickListener implements View.OnClickListener
{

    /**
     * itemView and topic are fixed per tag, so each tag needs its own listener.
     */
    private final View itemView;
    private final JoinTopticBean topic;
    final SendNewSnsActivity activity;

    RemoveTopicClickListener(SendNewSnsActivity activity, View itemView, JoinTopticBean topic)
    {
        this.activity = activity; 
        this.itemView = itemView;
        this.topic = topic;
    }

    @Override
    public void onClick(View v)
    {
        activity.topticTagsLayout.removeView(itemView);
        activity.selectedTopics.remove(topic);
        if (activity.topticTagsLayout.getChildCount() == 0)
        {
            activity.topticTagsLayout.setVisibility(View.GONE);
        }
    }

}
