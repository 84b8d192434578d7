/*
 * Click handler for the discovery failure view that runs SnsContentFragment's full reload again.
 */
package com.dorvenia.app.mei.activity.fragment;

import android.view.View;

class ContentRetryClickListener implements View.OnClickListener {

    final SnsContentFragment fragment;

    ContentRetryClickListener(SnsContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loadData();
    }
}
