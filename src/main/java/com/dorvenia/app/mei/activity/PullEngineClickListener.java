package com.dorvenia.app.mei.activity;

import android.view.View;

/**
 * Click listener that triggers a refresh on BasePullEngineActivity.
 */
class PullEngineClickListener implements View.OnClickListener {
    /**
     * Holds the activity strongly for as long as the listener stays attached to a view.
     */
    final BasePullEngineActivity activity;

    PullEngineClickListener(BasePullEngineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Any click calls the refresh; the clicked view is ignored.
        activity.onRefresh();
    }
}
