/*
 * Receives the result of a follow action and writes the new isFocus value into the bound post and
 * into SnsCache, keyed by the post's customerId.
 */
package com.dorvenia.app.mei.adapter.sns;

import com.dorvenia.app.mei.follow.FollowButtons;
import com.dorvenia.app.mei.follow.SnsCache;

class FollowCallbackListener implements FollowButtons.FollowListener {
    final SnsBinder outer;
    FollowCallbackListener(SnsBinder snsBinder) {
        this.outer = snsBinder;
    }
    @Override
    public void onResult(String isFocus) {
        // The bean is updated first, so the cache call below reads the new value from it.
        outer.bean.isFocus = isFocus;
        SnsCache.getInstance().updateFocus(outer.bean.customerId,
                outer.bean.isFocus);
    }
}
