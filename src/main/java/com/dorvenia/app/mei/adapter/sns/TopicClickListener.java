/*
 * Opens the topic screen for one topic tag in a post row. Each tag gets its own instance holding
 * that topic, and the binder supplies only the activity.
 */
package com.dorvenia.app.mei.adapter.sns;

import android.view.View;

import com.dorvenia.app.mei.entity.TopticBean;
import com.dorvenia.app.mei.util.IntentNavigator;

class TopicClickListener implements View.OnClickListener {
    final SnsBinder outer;
    private final TopticBean topicItem;
    TopicClickListener(SnsBinder snsBinder, TopticBean topicItem) {
        this.outer = snsBinder;
        this.topicItem = topicItem;
    }
    @Override
    public void onClick(View v) {
        IntentNavigator.openToptic(outer.activity, topicItem.id);
    }
}
