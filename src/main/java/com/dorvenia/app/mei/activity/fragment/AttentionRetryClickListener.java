/*
 * Click handler for the attention empty-state view that restarts the fragment's refresh.
 */
package com.dorvenia.app.mei.activity.fragment;

import android.view.View;

class AttentionRetryClickListener implements View.OnClickListener {

    final SnsAttentionFragment fragment;

    AttentionRetryClickListener(SnsAttentionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startRefresh();
    }
}
