/*
 * Stores a follow-state result both in the adapter's list item at the captured position and in the
 * shared SnsCache under the captured customer id; the two keys are captured separately, so they
 * agree only while the item at that position still has that id.
 */
package com.dorvenia.app.mei.adapter.my;

import com.dorvenia.app.mei.follow.FollowButtons;
import com.dorvenia.app.mei.follow.SnsCache;

class SnsAttentionFocusCallback implements FollowButtons.FollowListener {
    final SnsAttentionAdapter adapter;
    private final int position;
    private final String customerId;

    SnsAttentionFocusCallback(SnsAttentionAdapter snsAttentionAdapter, int i, String s) {
        adapter = snsAttentionAdapter;
        position = i;
        customerId = s;
    }

    @Override
    public void onResult(String s) {
        adapter.attentions.get(position).isFocus = s;
        SnsCache.getInstance().updateFocus(customerId, s);
    }
}
