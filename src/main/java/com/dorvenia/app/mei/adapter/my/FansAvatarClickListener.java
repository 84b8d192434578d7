/*
 * Opens the personal center for the fan bound to a row's avatar, using the adapter's activity as
 * the context for navigation and that fan's customer id.
 */
package com.dorvenia.app.mei.adapter.my;

import android.view.View;

import com.dorvenia.app.mei.entity.FansBean;
import com.dorvenia.app.mei.util.IntentNavigator;

class FansAvatarClickListener implements View.OnClickListener {
    final FansAdapter adapter;
    private final FansBean fan;

    FansAvatarClickListener(FansAdapter fansAdapter, FansBean fansbean) {
        adapter = fansAdapter;
        fan = fansbean;
    }

    @Override
    public void onClick(View view) {
        IntentNavigator.openPersonalCenter(adapter.activity, fan.customerId);
    }
}
