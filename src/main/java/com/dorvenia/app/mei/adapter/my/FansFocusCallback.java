/*
 * Receives a new follow state for one fan, stores it in that fan's bean so the row shows it on the
 * next bind, and pushes the same value into the shared SnsCache keyed by customer id.
 */
package com.dorvenia.app.mei.adapter.my;

import com.dorvenia.app.mei.entity.FansBean;
import com.dorvenia.app.mei.follow.FollowButtons;
import com.dorvenia.app.mei.follow.SnsCache;

class FansFocusCallback implements FollowButtons.FollowListener {
    final FansAdapter adapter;
    private final FansBean fan;

    FansFocusCallback(FansAdapter fansAdapter, FansBean fansbean) {
        adapter = fansAdapter;
        fan = fansbean;
    }

    @Override
    public void onResult(String s) {
        fan.isFocus = s;
        SnsCache.getInstance().updateFocus(fan.customerId, fan.isFocus);
    }
}
