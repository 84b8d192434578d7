/*
 * Opens the personal center for a customer id captured when the row was bound, using the adapter's
 * activity as the context for navigation.
 */
package com.dorvenia.app.mei.adapter.my;

import android.view.View;

import com.dorvenia.app.mei.util.IntentNavigator;

class SnsAttentionAvatarClickListener implements View.OnClickListener {
    final SnsAttentionAdapter adapter;
    private final String customerId;

    SnsAttentionAvatarClickListener(SnsAttentionAdapter snsattentionadapter, String s) {
        adapter = snsattentionadapter;
        customerId = s;
    }

    @Override
    public void onClick(View view) {
        IntentNavigator.openPersonalCenter(adapter.activity, customerId);
    }

}
