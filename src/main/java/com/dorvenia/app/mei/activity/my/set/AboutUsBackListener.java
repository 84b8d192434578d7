/*
 * Closes AboutUsActivity when its view is clicked, by calling finish on the activity it was built
 * with.
 */
package com.dorvenia.app.mei.activity.my.set;

import android.view.View;

/**
 * 返回
 */
class AboutUsBackListener implements View.OnClickListener {
    final AboutUsActivity activity;

    AboutUsBackListener(AboutUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
