/*
 * Closes the capture screen when the view it is attached to is clicked.
 */
package com.dorvenia.app.mei.activity.home;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final CaptureActivity activity;

    FinishClickListener(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
